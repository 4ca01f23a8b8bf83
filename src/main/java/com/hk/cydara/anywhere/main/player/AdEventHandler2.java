/*
 * Drives the content player and the ad player from the lifecycle events of the ads manager set up
 * by AdsLoadedHandler2, with all state read and written on the shared activity through
 * loader.activity. LOADED pauses content and starts the manager. CONTENT_PAUSE_REQUESTED clears
 * and pauses content and starts the ad video player. STARTED logs a successful request.
 * ALL_ADS_COMPLETED destroys the manager, marks the current ad as played and calls checkAd.
 */
package com.hk.cydara.anywhere.main.player;

import android.util.Log;

import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent.AdEventListener;
import com.cydara.v3.sdk.analytics.AnalyticsTracker;
import com.cydara.v3.sdk.oms.LogContentBean;
import com.cydara.v3.sdk.oms.LogManager;

final class AdEventHandler2 implements AdEventListener {
    final AdsLoadedHandler2 loader;

    AdEventHandler2(AdsLoadedHandler2 loader) {
        this.loader = loader;
    }

    @Override
    public final void onAdEvent(AdEvent event) {
        Log.i("LivePlayerActivity", "onAdEvent: " + event);
        // Types without a case, and CONTENT_RESUME_REQUESTED, do nothing here; moving on from ads
        // is left to the ALL_ADS_COMPLETED branch.
        switch (event.getType()) {
            case LOADED:
                if (loader.activity.player != null) {
                    loader.activity.player.pause();
                }
                if (loader.activity.adsManager != null) {
                    loader.activity.adsManager.start();
                }
                break;

            case CONTENT_PAUSE_REQUESTED:
                if (loader.activity.player != null) {
                    loader.activity.player.clear();
                    loader.activity.player.hideLogo();
                    loader.activity.player.pause();
                }
                loader.activity.adVideoPlayer.start();
                break;

            case CONTENT_RESUME_REQUESTED:
                break;
            case ALL_ADS_COMPLETED:
                if (loader.activity.adsManager != null) {
                    // The manager is nulled after destroy so the null checks in the LOADED and
                    // PAUSED branches skip it until a new one is loaded.
                    loader.activity.adsManager.destroy();
                    loader.activity.adsManager = null;
                }
                Log.i("LivePlayerActivity", "ALL_ADS_COMPLETED");

                if (loader.activity.currentAd != null) {
                    loader.activity.currentAd.isPlay = true;
                }
                loader.activity.checkAd();
                break;

            case STARTED:
                if (loader.activity.currentAd != null) {
                    LogContentBean logContent = new LogContentBean();
                    // Same source format as AdErrorHandler2, so success and failure records for
                    // one ad item line up.
                    logContent.src = loader.activity.currentAd.item.substring(4)
                            + "&correlator=" + System.currentTimeMillis();

                    // Success is logged with the fixed code 200, in the slot where the failure
                    // path passes the ad error code.
                    LogManager.logAdResponse(200, "DFP", loader.activity.currentAd.adrule,
                            logContent.src, "", logContent);

                    AnalyticsTracker.sendEvent("ANDROIDS_DFP_PREROL",
                            "REQUEST_SUCCESS", loader.activity.currentAd.item,
                            200L);
                }
                if (loader.activity.player != null) {
                    loader.activity.player.clear();
                    loader.activity.player.pause();
                }
                break;

            case PAUSED:
                // A paused ad is resumed at once, so an ad pause never holds playback here.
                if (loader.activity.adsManager != null) {
                    loader.activity.adsManager.resume();
                }
                break;
        }
    }
}
