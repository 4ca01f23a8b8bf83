/*
 * Callbacks for an ad's end and for an image loaded from a URL into a view.
 */
package com.base.util;

import android.view.View;

public interface AdViewListener {

    public void onComplete();

    public void onImageLoaded(String url, View view);
}
