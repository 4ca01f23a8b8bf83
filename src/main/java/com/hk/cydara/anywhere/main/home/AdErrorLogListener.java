/*
 * Handles errors raised by an ads manager after it has loaded, and reaches the live fragment
 * through the AdsLoadedHandler that registered it. It clears adPlaying, logs and tracks the
 * failure with its error code when currentAd is set, and resumes content playback.
 */
package com.hk.cydara.anywhere.main.home;

import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.cydara.v3.sdk.analytics.AnalyticsTracker;
import com.cydara.v3.sdk.oms.LogContentBean;
import com.cydara.v3.sdk.oms.LogManager;

final class AdErrorLogListener implements AdErrorEvent.AdErrorListener {

    final AdsLoadedHandler parent;

    AdErrorLogListener(AdsLoadedHandler handler) {
        parent = handler;
    }

    @Override
    public final void onAdError(AdErrorEvent event) {
        parent.owner.adPlaying = false;
        if (parent.owner.currentAd != null) {
            LogContentBean content = new LogContentBean();
            content.src = parent.owner.adTagUrl;
            content.desc = event.getError().getMessage();
            LogManager.logAdResponse(event.getError().getErrorCodeNumber(), "DFP", parent.owner.currentAd.adrule, parent.owner.adTagUrl, "", content);
            // The trailing 0 is where the success path in AdEventHandler passes 200.
            AnalyticsTracker.sendEvent(parent.owner.isMidrollAd ? "ANDROIDS_DFP_MIDEROL" : "ANDROIDS_DFP_PREROL", "REQUEST_FAIL_" + event.getError().getErrorCodeNumber(), parent.owner.currentAd.item, 0);
        }
        // Playback resumes whether or not the failure was reported.
        LiveFragment.resumeContentPlayback(parent.owner);
    }

}
