/*
 * Copies each WebView progress value into WebActivity's progress bar and then calls the
 * superclass.
 */
package com.hk.cydara.anywhere.main.me.GDPR;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class WebProgressChromeClient  extends WebChromeClient{

    final WebActivity activity;

    WebProgressChromeClient(WebActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        //设置进度
        activity.progressBar.setProgress(newProgress);
        // At 100 the bar is hidden, and nothing here makes it visible again for later loads.
        if (newProgress == 100) {
            activity.progressBar.setVisibility(View.INVISIBLE);
        }
        super.onProgressChanged(view, newProgress);
    }
}
