/*
 * Reacts to the outcome of one DFP banner request made by AdLoadAction. On load, it hands the
 * PublisherAdView to the AdManager's adEventListener under the slot position and then records
 * success. On failure, it sends onComplete instead and records the SDK error code. Both outcomes
 * go to AnalyticsTracker and LogManager with the ad unit id from adId, and the logs carry
 * adItem.ad_rule. The closed, opened and left-application callbacks only write to the log.
 */
package com.base.util;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.cydara.v3.sdk.analytics.AnalyticsTracker;
import com.cydara.v3.sdk.ads.AdItemBean;
import com.cydara.v3.sdk.oms.LogContentBean;
import com.cydara.v3.sdk.oms.LogManager;

final class DfpAdListener extends AdListener {
    final AdItemBean adItem;
    final AdLoadAction owner;
    /**
     * The ad unit id: the part of the content item after "DFP=".
     */
    final String adId;
    final PublisherAdView adView;
    DfpAdListener(AdLoadAction adLoadAction, String str, AdItemBean adItemBean, PublisherAdView publisherAdView) {
        owner = adLoadAction;
        adId = str;
        adItem = adItemBean;
        adView = publisherAdView;
    }
    //在广告关闭时调用
    @Override
    public void onAdClosed() {
        super.onAdClosed();

        // Code to be executed when the user is about to return
        // to the app after tapping on an ad.
        Log.i(AdManager.TAG, "onAdClosed: ");
    }

    //当广告加载失败时
    @Override
    public void onAdFailedToLoad(int i) {
        super.onAdFailedToLoad(i);
        // Code to be executed when an ad request fails.
        if (owner.owner.adEventListener != null) {
            // A failed slot still completes, so the listener is not waiting on a view that will
            // never arrive.
            owner.owner.adEventListener.onComplete();
        }
        Log.i(AdManager.TAG, "onAdFailedToLoad: tag = " + owner.position);

        // 记录关键log
        AnalyticsTracker.sendEvent("ANDROID_DFP", "REQUEST_FAILED_" + i, adId, 0L);

        LogContentBean contentBean = new LogContentBean();
        contentBean.desc = "id=" + adId;
        // The SDK error code i is both the event suffix and the response code, e.g. code 3 yields
        // "REQUEST_FAILED_3". Success uses 100 instead.
        LogManager.logAdResponse(i, "DFP", adItem.ad_rule, adId, "", contentBean);
    }

    //在用户离开app时
    @Override
    public void onAdLeftApplication() {
        super.onAdLeftApplication();

        Log.i(AdManager.TAG, "onAdLeftApplication: ");
    }

    //在广告加载时调用
    @Override
    public void onAdLoaded() {
        super.onAdLoaded();

        Log.i(AdManager.TAG, "onAdLoaded: " + owner.position);

        Log.i(AdManager.TAG, "adView " + adView.toString());

        // 通过回调传入栏位
        if (owner.owner.adEventListener != null) {
            // publish adView
            owner.owner.adEventListener.onImageLoaded("" + owner.position, adView);
        }

        // 记录关键log
        AnalyticsTracker.sendEvent("ANDROID_DFP", "REQUEST_SUCCESS", adId, 0L);

        // 添加log
        LogContentBean contentBean = new LogContentBean();
        contentBean.desc = "onAdLoaded ";
        LogManager.logAdResponse(100, "DFP", adItem.ad_rule, adId, "", contentBean);
    }

    //在广告打开时调用
    @Override
    public void onAdOpened() {
        super.onAdOpened();

        Log.i(AdManager.TAG, "onAdOpened: ");
    }
}
