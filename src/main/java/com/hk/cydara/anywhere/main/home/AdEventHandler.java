/*
 * Drives the live fragment's player through the lifecycle events of a loaded ads manager. LOADED
 * pauses content and starts the ads. STARTED reports a successful request and clears and pauses
 * the player. PAUSED immediately resumes the ads. ALL_ADS_COMPLETED destroys the manager, clears
 * adPlaying and resumes content. CONTENT_RESUME_REQUESTED and any type not listed cause no action,
 * so content resumes only after all ads complete.
 */
package com.hk.cydara.anywhere.main.home;

import android.util.Log;

import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.cydara.v3.sdk.analytics.AnalyticsTracker;
import com.cydara.v3.sdk.oms.LogContentBean;
import com.cydara.v3.sdk.oms.LogManager;

final class AdEventHandler implements AdEvent.AdEventListener {

    final AdsLoadedHandler parent;

    AdEventHandler(AdsLoadedHandler handler) {
        parent = handler;
    }

    @Override
    public final void onAdEvent(AdEvent event) {
        Log.i("jdoe", "onAdEvent: ");
        switch (event.getType()) {
            case LOADED:
                // Content is paused before start, so it does not keep playing while the ad begins.
                if (parent.owner.player != null) {
                    parent.owner.player.pause();
                }
                if (parent.owner.adsManager != null) {
                    parent.owner.adsManager.start();
                }
                break;
            case CONTENT_PAUSE_REQUESTED:
                if (parent.owner.player != null) {
                    parent.owner.player.pause();
                }
                break;
            case STARTED:
                if (parent.owner.currentAd != null) {
                    LogContentBean content = new LogContentBean();
                    content.src = parent.owner.adTagUrl;
                    // Status 200 is recorded as the success code, in the same slot where the
                    // failure paths put the ad error code.
                    LogManager.logAdResponse(200, "DFP", parent.owner.currentAd.adrule, parent.owner.adTagUrl, "", content);
                    AnalyticsTracker.sendEvent(parent.owner.isMidrollAd ? "ANDROIDS_DFP_MIDEROL" : "ANDROIDS_DFP_PREROL", "REQUEST_SUCCESS", parent.owner.currentAd.item, 200);
                }
                if (parent.owner.player != null) {
                    parent.owner.player.clear();
                    parent.owner.player.pause();
                }
                break;
            case PAUSED:
                // An ad pause is undone at once by resuming the ads manager.
                if (parent.owner.adsManager != null) {
                    parent.owner.adsManager.resume();
                }
                break;
            case CONTENT_RESUME_REQUESTED:
                break;
            case ALL_ADS_COMPLETED:
                parent.owner.adPlaying = false;
                if (parent.owner.adsManager != null) {
                    // The manager is destroyed and set to null before content resumes, so the null
                    // checks in these handlers skip it afterwards.
                    parent.owner.adsManager.destroy();
                    parent.owner.adsManager = null;
                }
                Log.i("FragmentLive", "ALL_ADS_COMPLETED");
                LiveFragment.resumeContentPlayback(parent.owner);
                break;
        }
    }

}
