/*
 * Reacts to IMA ad events for the drama screen. It starts the loaded ad manager and reports
 * success when an ad starts. When content must pause, it hands the screen to the ad video view. On
 * completion it destroys the manager and re-checks the ad timeline. All the state it touches lives
 * on the activity reached through owner, which it shares with the error listener registered beside
 * it.
 */
package com.welmetor.eerf;

import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.cydara.v3.sdk.analytics.AnalyticsTracker;
import com.cydara.v3.sdk.oms.LogContentBean;
import com.cydara.v3.sdk.oms.LogManager;

final class AdEventHandler implements AdEvent.AdEventListener {
    final AdsManagerLoadedListener owner;

    AdEventHandler(AdsManagerLoadedListener owner) {
        this.owner = owner;
    }

    public final void onAdEvent(AdEvent aEvent) {
        LogContentBean logContent1;
        switch (aEvent.getType()) {
            case LOADED:
                // The manager is started as soon as it has loaded. The null check covers a manager
                // that ALL_ADS_COMPLETED has already destroyed and cleared.
                if(owner.activity.adsManager != null)
                    owner.activity.adsManager.start();
                break;
            case STARTED:
                // Success is reported with code 200 to both the ad log and analytics, and the
                // analytics category follows adMidRoll. Nothing is reported when adContent is
                // null, but the main player is still paused.
                if (owner.activity.adContent != null) {
                    logContent1 = new LogContentBean();
                    logContent1.src = owner.activity.adTagUrl;
                    LogManager.logAdResponse(200, "DFP", owner.activity.adContent.adrule, owner.activity.adTagUrl, "", logContent1);
                    AnalyticsTracker.sendEvent(owner.activity.adMidRoll ? "ANDROIDS_DFP_MIDROL" : "ANDROIDS_DFP_PREROL", "REQUEST_SUCCESS", owner.activity.adContent.item, 200L);
                }
                if(owner.activity.player!=null) {
                    owner.activity.player.clear();
                    owner.activity.player.pause();
                }
                break;
            case CONTENT_PAUSE_REQUESTED:
                // preRollPending stays true until ALL_ADS_COMPLETED or one of the ad error
                // listeners clears it.
                owner.activity.preRollPending = true;
                owner.activity.prepareAdPlayback();
                if(owner.activity.player!=null) {
                    owner.activity.player.clear();
                    owner.activity.player.hideLogo();
                    owner.activity.player.pause();
                }
                // Sizing is posted to the UI thread, then the ad view is started and raised above
                // the main player surface.
                owner.activity.runOnUiThread(new ResizeVideoTask(this));
                owner.activity.videoPlayer.start();
                owner.activity.videoPlayer.setZOrderOnTop(true);
                break;
            case CONTENT_RESUME_REQUESTED:
                break;
            case ALL_ADS_COMPLETED:
                owner.activity.preRollPending = false;
                if (owner.activity.adsManager != null) {
                    // The manager is destroyed and nulled so the LOADED and PAUSED branches see
                    // that it is gone.
                    owner.activity.adsManager.destroy();
                    owner.activity.adsManager = null;
                }

                // By the time this runs, adsManager is already null.
                owner.activity.checkAdTimelineList();
                break;
            case PAUSED:
                if(owner.activity.adsManager != null) {
                    // A paused ad is resumed at once, so an ad does not stay paused through this
                    // listener.
                    owner.activity.adsManager.resume();
                }
                break;
            default:
                return;
        }
    }
}
