/*
 * Handles IMA ad errors reported to the activity. It clears preRollPending, logs the message, and
 * reports the error code to the ad log and analytics when adContent is set. It then calls
 * checkAdTimelineList whether or not adContent was set.
 */
package com.welmetor.eerf;

import android.util.Log;

import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.cydara.v3.sdk.analytics.AnalyticsTracker;
import com.cydara.v3.sdk.oms.LogContentBean;
import com.cydara.v3.sdk.oms.LogManager;

final class DramaAdErrorListener implements AdErrorEvent.AdErrorListener {
    final DramaActivity activity;

    DramaAdErrorListener(DramaActivity activity) {
        this.activity = activity;
    }

    public final void onAdError(AdErrorEvent aEvent) {
        // The flag is cleared first, so it is reset even if the logging below throws.
        activity.preRollPending = false;
        LogContentBean logContent1;
        Log.i(DramaActivity.TAG, "onAdError " + aEvent.getError().getMessage().toString());
        if (activity.adContent != null) {
            logContent1 = new LogContentBean();
            logContent1.src = activity.adTagUrl;
            logContent1.desc = aEvent.getError().getMessage();
            LogManager.logAdResponse(aEvent.getError().getErrorCodeNumber(), "DFP", activity.adContent.adrule, activity.adTagUrl, "", logContent1);
            // The event category follows adMidRoll, and the action carries the numeric error code.
            AnalyticsTracker.sendEvent(activity.adMidRoll?"ANDROIDS_DFP_MIDROL":"ANDROIDS_DFP_PREROL", "REQUEST_FAIL_" + aEvent.getError().getErrorCodeNumber(), activity.adContent.item, 0L);
        }
        activity.checkAdTimelineList();
    }
}
