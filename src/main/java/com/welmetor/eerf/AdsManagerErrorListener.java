/*
 * Handles errors raised by a loaded IMA ad manager. It clears preRollPending and, when adContent
 * is set, logs the error code and message to the ad log. It also sends an analytics event whose
 * action carries that code.
 */
package com.welmetor.eerf;

import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.cydara.v3.sdk.analytics.AnalyticsTracker;
import com.cydara.v3.sdk.oms.LogContentBean;
import com.cydara.v3.sdk.oms.LogManager;

final class AdsManagerErrorListener implements AdErrorEvent.AdErrorListener {
    final AdsManagerLoadedListener owner;

    AdsManagerErrorListener(AdsManagerLoadedListener owner) {
        this.owner = owner;
    }

    public final void onAdError(AdErrorEvent aEvent) {
        LogContentBean logContent1;
        owner.activity.preRollPending = false;
        if (owner.activity.adContent != null) {
            logContent1 = new LogContentBean();
            logContent1.src = owner.activity.adTagUrl;
            logContent1.desc = aEvent.getError().getMessage();
            LogManager.logAdResponse(aEvent.getError().getErrorCodeNumber(), "DFP", owner.activity.adContent.adrule, owner.activity.adTagUrl, "", logContent1);
            // The code is appended to the action name, so error 1009 gives REQUEST_FAIL_1009.
            // Unlike DramaAdErrorListener, this listener does not re-check the ad timeline.
            AnalyticsTracker.sendEvent(owner.activity.adMidRoll?"ANDROIDS_DFP_MIDROL":"ANDROIDS_DFP_PREROL", "REQUEST_FAIL_" + aEvent.getError().getErrorCodeNumber(), owner.activity.adContent.item, 0L);
        }
    }
}
