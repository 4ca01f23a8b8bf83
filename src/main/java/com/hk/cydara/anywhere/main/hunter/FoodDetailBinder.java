/*
 * Fills the food detail screen from the loaded gourmet on the main thread. It sizes and fills the
 * image banner, then shows or hides each info row depending on whether its field has text. If no
 * gourmet arrived, it closes the screen instead. The like and share controls appear only when the
 * gourmet's flags equal 1, and both route their clicks to the activity. The banner pages come from
 * BannerHolderCreator, which reaches the activity through this binder.
 */
package com.hk.cydara.anywhere.main.hunter;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.base.application.MyApplication;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bumptech.glide.Glide;
import com.hk.cydara.anywhere.utils.ScreenUtils;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.parameter.ParameterManager;

import rx.functions.Action1;

final class FoodDetailBinder implements Action1<Object> {
    final FoodDetailActivity activity;

    FoodDetailBinder(FoodDetailActivity activity1) {
        super();
        activity = activity1;
    }

    @Override
    public final void call(Object result) {
        // GourmetBeanLoader leaves gourmet null when the id is empty or every retry failed, so
        // there is nothing to show.
        if (activity.gourmet == null) {
            activity.finish();
            return;
        }
        int bannerWidth;
        ScreenUtils.getScreenWidth(activity);
        // On a tablet with enabledFlag off, the screen height is used as the banner width; in
        // every other case the screen width is used.
        bannerWidth = ParameterManager.isTablet && !ParameterManager.enabledFlag
                ? ScreenUtils.getScreenHeight(activity)
                : ScreenUtils.getScreenWidth(activity);
        // The height is half the width, as 320/640; for example, a width of 1080 gives
        // 320*1080/640 = 540. Multiplying before dividing keeps the integer result exact for even
        // widths.
        int bannerHeight = 320 * bannerWidth / 640;
        activity.banner.setLayoutParams(new RelativeLayout.LayoutParams(bannerWidth, bannerHeight));
        // setPages supplies the holder creator and the gourmet's images, page indicators are
        // aligned to the right, and notifyDataSetChanged then redraws the banner with them.
        activity.banner.setPages(new BannerHolderCreator(this), activity.gourmet.images).setOnItemClickListener(new BannerPageListener(this)).setPageIndicator(new int[]{
                R.drawable.idicator_grey_large, R.drawable.idicator_white_large
        }).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT).notifyDataSetChanged();
        activity.titleText.setText(activity.gourmet.title);
        if (activity.gourmet.likeable == 1) {
            activity.likeView.setVisibility(View.VISIBLE);
            activity.likeView.setOnClickListener(activity);
            // reloadData runs only for likeable gourmets, and only after the like view has its
            // click listener.
            activity.reloadData();
        } else {
            activity.likeView.setVisibility(View.GONE);
        }
        if (activity.gourmet.shareable == 1) {
            activity.shareButton.setVisibility(View.VISIBLE);
            activity.shareButton.setOnClickListener(activity);
        } else {
            activity.shareButton.setVisibility(View.GONE);
        }
        activity.mapTitleText.setText(activity.gourmet.address);
        // Each optional field from here on follows the same pattern: a null or empty value hides
        // its row, and otherwise the row is shown with the text.
        if (TextUtils.isEmpty(activity.gourmet.phone)) {
            activity.dialView.setVisibility(View.GONE);
        } else {
            activity.dialView.setVisibility(View.VISIBLE);
            activity.phoneText.setText(activity.gourmet.phone);
        }
        if (TextUtils.isEmpty(activity.gourmet.website_url)) {
            activity.webView.setVisibility(View.GONE);
        } else {
            activity.webView.setVisibility(View.VISIBLE);
        }
        // The URL text is set even when its row is hidden.
        activity.urlText.setText(activity.gourmet.website_url);
        if (TextUtils.isEmpty(activity.gourmet.opening_hour)) {
            activity.timeView.setVisibility(View.GONE);
        } else {
            activity.timeView.setVisibility(View.VISIBLE);
            activity.dayTimeText.setText(activity.gourmet.opening_hour);
        }
        if (TextUtils.isEmpty(activity.gourmet.tags)) {
            activity.classifyView.setVisibility(View.GONE);
        } else {
            activity.classifyView.setVisibility(View.VISIBLE);
            activity.classifyText.setText(activity.gourmet.tags);
        }
        if (TextUtils.isEmpty(activity.gourmet.price_range)) {
            activity.priceView.setVisibility(View.GONE);
        } else {
            activity.priceView.setVisibility(View.VISIBLE);
            activity.priceText.setText(activity.gourmet.price_range);
        }
        if (TextUtils.isEmpty(activity.gourmet.youtube_url)) {
            activity.videoView.setVisibility(View.GONE);
        } else {
            activity.videoView.setVisibility(View.VISIBLE);
            activity.videoUrlText.setText(activity.gourmet.youtube_url);
        }
        if (TextUtils.isEmpty(activity.gourmet.short_description)) {
            activity.descriptionView.setVisibility(View.GONE);
        } else {
            activity.descriptionView.setVisibility(View.VISIBLE);
            activity.descriptionText.setText(activity.gourmet.short_description);
        }

        if (TextUtils.isEmpty(activity.gourmet.offer_description)) {
            activity.buyButton.setVisibility(View.GONE);
        } else {
            activity.buyButton.setVisibility(View.VISIBLE);
            activity.buyText.setText(activity.gourmet.offer_description);

            // The offer image loads only when the offer text is present and the image URL is not
            // empty; otherwise buyImage keeps whatever it already showed.
            if(!TextUtils.isEmpty(activity.gourmet.offer_image)) {
                Glide.with(MyApplication.getInstance().getApplicationContext())
                        .load(activity.gourmet.offer_image)
                        .into(activity.buyImage);
            }
        }

        // The in-app link row needs both a link object and a non-empty title.
        if(activity.gourmet.inAppLinkBean != null && !TextUtils.isEmpty(activity.gourmet.inAppLinkBean.title)) {
            activity.freeLinkView.setVisibility(View.VISIBLE);
            activity.freeLinkText.setText(activity.gourmet.inAppLinkBean.title);
        } else {
            activity.freeLinkView.setVisibility(View.GONE);
        }
    }
}
