/*
 * Reacts to ads manager events and hands the screen between ad and content. The manager is read
 * from the activity's adsManager field, which AdsLoadedHandler sets before registering this
 * listener. CONTENT_PAUSE_REQUESTED sets dfpPending, clears and pauses the content player and
 * brings the ad view forward. STARTED reports success, and ALL_ADS_COMPLETED destroys the manager
 * and resumes content.
 */
package com.hk.cydara.anywhere.main.player;

import android.util.Log;

import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent.AdEventListener;
import com.cydara.v3.sdk.oms.LogContentBean;
import com.cydara.v3.sdk.oms.LogManager;
import com.cydara.v3.sdk.analytics.AnalyticsTracker;

final class AdEventHandler implements AdEventListener {
    final AdsLoadedHandler outer;
    AdEventHandler(AdsLoadedHandler outer) {
        this.outer = outer;
    }

    @Override
    public final void onAdEvent(AdEvent adEvent) {
        LogContentBean beanLog;
        Log.i("VodDetailActivity", "adEvent.getType() " + adEvent.getType());
        switch (adEvent.getType()) {
            // Starting waits until the manager reports LOADED, after AdsLoadedHandler has called
            // init.
            case LOADED:
                if (outer.activity.adsManager != null) {
                    outer.activity.adsManager.start();
                }
                break;
            // A paused ad is resumed at once, so ads do not stay paused through this listener.
            case PAUSED:
                if (outer.activity.adsManager != null) {
                    outer.activity.adsManager.resume();
                }
                break;
            case ALL_ADS_COMPLETED:
                outer.activity.dfpPending = false;
                // Nulling the field after destroy keeps the other branches' null checks from
                // reaching a destroyed manager.
                if (outer.activity.adsManager != null) {
                    outer.activity.adsManager.destroy();
                    outer.activity.adsManager = null;
                }
                outer.activity.playResume();
                break;
            case CONTENT_PAUSE_REQUESTED:
                // Content is paused and the ad player is brought on top
                outer.activity.dfpPending = true;
                outer.activity.hidePlayerControls();
                if (outer.activity.player != null) {
                    outer.activity.player.clear();
                    outer.activity.player.hideLogo();
                    outer.activity.player.pause();
                }
                // The layout change is posted to the UI thread. After that, the ad view is started
                // and placed above other surfaces with setZOrderOnTop.
                outer.activity.runOnUiThread(new VodLayoutUpdater(this));
                outer.activity.sampleVideoPlayer.start();
                outer.activity.sampleVideoPlayer.setZOrderOnTop(true);
                break;
            case STARTED:
                if (outer.activity.adContent != null) {
                    beanLog = new LogContentBean();
                    beanLog.src = outer.activity.playUrl;
                    // Success is logged with code 200, using the same adrule and URL fields that
                    // the error listeners use.
                    LogManager.logAdResponse(200, "DFP", outer.activity.adContent.adrule, outer.activity.playUrl, "", beanLog);
                    AnalyticsTracker.sendEvent(outer.activity.adContentFlag ? "ANDROIDS_DFP_MIDROL"
                                    : "ANDROIDS_DFP_PREROL",
                            "REQUEST_SUCCESS",
                            outer.activity.adContent.item, 200);
                }
                // The content player is cleared and paused again here, not only on
                // CONTENT_PAUSE_REQUESTED.
                if (outer.activity.player != null) {
                    outer.activity.player.clear();
                    outer.activity.player.pause();
                }
                break;
            default:
                break;
        }
    }
}
