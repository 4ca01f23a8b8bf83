package com.welmetor.eerf.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.base.application.MyApplication;
import com.bumptech.glide.f_2;

/**
 * One ImageView per banner page, filled from a URL string.
 */
final class BannerImageHolder
        implements com.bigkoo.convenientbanner.b.b
{

    BannerImageHolder()
    {
    }

    public final View a(Context context)
    {
        // Must run before the bind method below, which uses the field set here.
        imageView = new ImageView(context);
        imageView.setScaleType(android.widget.ImageView.ScaleType.FIT_CENTER);
        return imageView;
    }

    public final void a(Context context, Object obj)
    {
        String url = (String)obj;
        // Loads without a placeholder, unlike the category cells.
        f_2.b(MyApplication.getInstance().getApplicationContext()).a(url).a(imageView);
    }

    private ImageView imageView;
}
