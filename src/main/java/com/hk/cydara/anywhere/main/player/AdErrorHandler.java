/*
 * Handles an ad error at the activity level. It clears the activity's dfpPending flag and logs the
 * error message. When ad content is set, it reports a failed DFP response with the error code to
 * LogManager and AnalyticsTracker. It then always calls playResume to continue content playback.
 */
package com.hk.cydara.anywhere.main.player;

import android.util.Log;

import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent.AdErrorListener;
import com.cydara.v3.sdk.oms.LogContentBean;
import com.cydara.v3.sdk.oms.LogManager;
import com.cydara.v3.sdk.analytics.AnalyticsTracker;

final class AdErrorHandler implements AdErrorListener {
    final VodDetailActivity activity;
    AdErrorHandler(VodDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdError(AdErrorEvent adErrorEvent) {
        activity.dfpPending = false;
        Log.i("VodDetailActivity", "onAdError " + adErrorEvent.getError().getMessage().toString());
        if (activity.adContent != null) {
            LogContentBean beanLog = new LogContentBean();
            beanLog.src = activity.playUrl;
            beanLog.desc = adErrorEvent.getError().getMessage();
            LogManager.logAdResponse(adErrorEvent.getError().getErrorCodeNumber(), "DFP", activity.adContent.adrule, activity.playUrl, "", beanLog);
            // adContentFlag picks the mid-roll event name when true and the pre-roll name when
            // false. The action carries the error code, so a code of 7 yields REQUEST_FAIL_7.
            AnalyticsTracker.sendEvent(activity.adContentFlag ? "ANDROIDS_DFP_MIDROL"
                            : "ANDROIDS_DFP_PREROL",
                    "REQUEST_FAIL_" + adErrorEvent.getError().getErrorCodeNumber(),
                    activity.adContent.item, 0);
        }
        activity.playResume();
    }
}
