/*
 * Takes an ad lookup result as an RxJava callback and shows its first banner image in the plan
 * screen's area image view. It works out the image address, sizes the view to the screen width and
 * then loads the image with Glide.
 */
package com.hk.cydara.anywhere.main.purchase;

import android.widget.FrameLayout;

import com.base.application.MyApplication;
import com.bumptech.glide.Glide;
import com.hk.cydara.anywhere.utils.ScreenUtils;
import com.cydara.v3.sdk.ads.AdResultBean;

import rx.functions.Action1;

final class AdBannerLoader implements Action1 {
    final ServicePlanActivity planActivity;

    AdBannerLoader(ServicePlanActivity activity) {
        this.planActivity = activity;
    }

    @Override
    public final void call(Object arg) {
        AdResultBean adResultBean = (AdResultBean) arg;
        // Only the first ad item and its first content entry are used; content is checked for null
        // and for being empty.
        if (adResultBean != null && adResultBean.adBean != null && adResultBean.adBean.adItemBeanList != null && adResultBean.adBean.adItemBeanList.size() > 0 && adResultBean.adBean.adItemBeanList.get(0).content != null && adResultBean.adBean.adItemBeanList.get(0).content.size() > 0) {
            String url = adResultBean.adBean.adItemBeanList.get(0).content.get(0).item;
            // "ams://" links are resolved against the ad server prefix
            if (url.toLowerCase().startsWith("ams://")) {
                url = adResultBean.adBean.prefixServer + url.substring(6);
            }
            int imageWidth = ScreenUtils.getScreenWidth(this.planActivity);
            // Height keeps a 720:234 ratio: a 1080-pixel-wide screen gives 1080*234/720 = 351
            // pixels, and integer division rounds down.
            int imageHeight = (imageWidth * 234) / 720;
            this.planActivity.areaImage.setLayoutParams(new FrameLayout.LayoutParams(imageWidth, imageHeight));
            // Glide is given the application context, so the load is bound to the application's
            // lifecycle rather than the activity's.
            Glide.with(MyApplication.getInstance().getApplicationContext())
                    .load(url)
                    .into(this.planActivity.areaImage);
        }
    }
}
