/*
 * Handles an ad-loader error for the live fragment. It marks no ad as playing and reports the
 * failure, with its error code, to the log manager and to analytics when an ad configuration is
 * current. It then hands control back to content through LiveFragment.resumeContentPlayback.
 */
package com.hk.cydara.anywhere.main.home;

import android.util.Log;

import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.cydara.v3.sdk.analytics.AnalyticsTracker;
import com.cydara.v3.sdk.oms.LogContentBean;
import com.cydara.v3.sdk.oms.LogManager;

final class AdErrorHandler implements AdErrorEvent.AdErrorListener {

    final LiveFragment owner;

    AdErrorHandler(LiveFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onAdError(AdErrorEvent event) {
        Log.i("FragmentLive", "onAdError " + event.getError().getMessage().toString());
        owner.adPlaying = false;
        if (owner.currentAd != null) {
            LogContentBean content = new LogContentBean();
            content.src = owner.adTagUrl;
            content.desc = event.getError().getMessage();
            LogManager.logAdResponse(event.getError().getErrorCodeNumber(), "DFP", owner.currentAd.adrule, owner.adTagUrl, "", content);
            // The analytics category is mid-roll or pre-roll depending on isMidrollAd, and the
            // action carries the error code, e.g. code 1009 gives REQUEST_FAIL_1009.
            AnalyticsTracker.sendEvent(owner.isMidrollAd ? "ANDROIDS_DFP_MIDEROL" : "ANDROIDS_DFP_PREROL", "REQUEST_FAIL_" + event.getError().getErrorCodeNumber(), owner.currentAd.item, 0);
        }
        // This runs even when currentAd is null, so content resumes after every ad error.
        LiveFragment.resumeContentPlayback(owner);
    }

}
