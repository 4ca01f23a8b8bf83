/*
 * Shows banner images. The first a creates a fit-centre ImageView and keeps it, and the second a
 * loads its String data as a URL into that view with Glide, so the second needs the first to have
 * run on the same instance.
 */
package com.base.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.base.application.MyApplication;
import com.bigkoo.convenientbanner.b.b;
import com.bumptech.glide.Glide;

final class BannerImageHolder implements b {

    private ImageView imageView;

    @Override
    public final View a(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return imageView;
    }

    @Override
    public final void a(Context context, Object data) {
        String url = (String) data;
        Glide.with(MyApplication.getInstance().getApplicationContext()).load(url).into(imageView);
    }

}
