/*
 * Page view for the ad banner: createView builds a FIT_CENTER ImageView and UpdateUI loads the
 * page's URL into it with Glide.
 */
package com.welmetor.eerf.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.base.application.MyApplication;
import com.bumptech.glide.Glide;

final class BannerImageHolder
        implements com.bigkoo.convenientbanner.holder.Holder
{

    BannerImageHolder()
    {
    }

    public final View createView(Context context)
    {
        imageView = new ImageView(context);
        imageView.setScaleType(android.widget.ImageView.ScaleType.FIT_CENTER);
        return imageView;
    }

    public final void UpdateUI(Context context, int position, Object obj)
    {
        // The page object is the URL string that CategoryRecyclerAdapter put in the banner's page
        // list; createView must have run first so imageView is set.
        String url = (String)obj;
        Glide.with(MyApplication.getInstance().getApplicationContext()).load(url).into(imageView);
    }

    private ImageView imageView;
}
