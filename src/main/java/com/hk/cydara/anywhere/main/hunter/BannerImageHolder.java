/*
 * Shows one banner page as an image view that stretches to fill its bounds, and loads the page's
 * image into it with Glide.
 */
package com.hk.cydara.anywhere.main.hunter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.base.application.MyApplication;
import com.bumptech.glide.Glide;
import com.hk.cydara.anywhere.view.RoundedTransformation;
import com.cydara.anywhere.otto.R;

public final class BannerImageHolder implements com.bigkoo.convenientbanner.holder.Holder {
    final FoodDetailActivity activity;
    private ImageView imageView;

    public BannerImageHolder(FoodDetailActivity activity1) {
        super();
        activity = activity1;
    }

    @Override
    public final View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public final void UpdateUI(Context context, int position, Object obj) {
        // Each page item the banner passes in is cast to String and used as the image URL.
        String url = (String)obj;
        // Loads through the application context, shows the placeholder until the image is ready,
        // then center-crops and applies RoundedTransformation with 25 before drawing into the view
        // built in createView, which must have run first.
        Glide.with(MyApplication.getInstance().getApplicationContext()).load(url).placeholder(R.drawable.placeholder_episode)
                .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[] {
            new com.bumptech.glide.load.resource.bitmap.CenterCrop(context), new RoundedTransformation(context, 25)
        }).into(imageView);
    }
}
