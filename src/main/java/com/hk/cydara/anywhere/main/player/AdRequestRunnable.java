/*
 * Requests an IMA ad for the current adContent. It clears any previous ad overlay and
 * sample-player source, tells the ads loader the prior content is complete and logs an analytics
 * request event. It then builds an AdsRequest from adContent.item, using the activity's ad
 * container and a progress provider backed by the sample player.
 */
package com.hk.cydara.anywhere.main.player;

import android.util.Log;

import com.google.ads.interactivemedia.v3.api.AdDisplayContainer;
import com.google.ads.interactivemedia.v3.api.AdsRequest;
import com.cydara.v3.sdk.analytics.AnalyticsTracker;

final class AdRequestRunnable implements Runnable {
    final VodDetailActivity activity;

    AdRequestRunnable(VodDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (this.activity.adOverlay != null) {
            this.activity.adOverlay.dismiss();
            this.activity.adOverlay = null;
        }
        if (this.activity.sampleVideoPlayer != null) {
            this.activity.sampleVideoPlayer.setVideoURI(null);
        }
        if (this.activity.adsLoader != null) {
            // Signals content completion to the loader before the new request is issued.
            this.activity.adsLoader.contentComplete();
        }
        AnalyticsTracker.sendEvent(this.activity.adContentFlag ? "ANDROIDS_DFP_MIDROL" : "ANDROIDS_DFP_PREROL", "REQUEST", this.activity.adContent.item, 0L);
        // Strip the 4-character prefix and add a correlator to avoid cached responses
        this.activity.playUrl = this.activity.adContent.item.substring(4) + "&correlator=" + System.currentTimeMillis();
        Log.i("VodDetailActivity", "request_url " + this.activity.playUrl);
        AdsRequest request = this.activity.imaFactory.createAdsRequest();
        AdDisplayContainer adDisplayContainer = this.activity.imaFactory.createAdDisplayContainer();
        adDisplayContainer.setAdContainer(this.activity.adPlaybackContainer);
        request.setAdTagUrl(this.activity.playUrl);
        request.setAdDisplayContainer(adDisplayContainer);
        // The provider reads the sample player's position so IMA can time ads against it.
        request.setContentProgressProvider(new ContentProgressAdapter(this));
        this.activity.adsLoader.requestAds(request);
    }
}
