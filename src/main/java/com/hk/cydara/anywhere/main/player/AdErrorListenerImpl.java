/*
 * Handles ad errors from an ads manager, reaching the activity through the AdsLoadedHandler that
 * registered it. It clears dfpPending and logs the message. When ad content is set, it reports the
 * failure with its error code to LogManager and AnalyticsTracker. Unlike AdErrorHandler, it does
 * not call playResume.
 */
package com.hk.cydara.anywhere.main.player;

import android.util.Log;

import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent.AdErrorListener;
import com.cydara.v3.sdk.oms.LogContentBean;
import com.cydara.v3.sdk.oms.LogManager;
import com.cydara.v3.sdk.analytics.AnalyticsTracker;

final class AdErrorListenerImpl implements AdErrorListener {
    final AdsLoadedHandler outer;
    AdErrorListenerImpl(AdsLoadedHandler outer) {
        this.outer = outer;
    }

    @Override
    public final void onAdError(AdErrorEvent adErrorEvent) {
        outer.activity.dfpPending = false;
        Log.i("VodDetailActivity", "onAdError " + adErrorEvent.getError().getMessage().toString());
        if (outer.activity.adContent != null) {
            LogContentBean beanLog = new LogContentBean();
            beanLog.src = outer.activity.playUrl;
            beanLog.desc = adErrorEvent.getError().getMessage();
            LogManager.logAdResponse(adErrorEvent.getError().getErrorCodeNumber(), "DFP", outer.activity.adContent.adrule, outer.activity.playUrl, "", beanLog);
            // This is the same category choice as AdErrorHandler: adContentFlag selects the
            // mid-roll or the pre-roll event name.
            AnalyticsTracker.sendEvent(outer.activity.adContentFlag ? "ANDROIDS_DFP_MIDROL"
                            : "ANDROIDS_DFP_PREROL",
                    "REQUEST_FAIL_" + adErrorEvent.getError().getErrorCodeNumber(),
                    outer.activity.adContent.item, 0);
        }
    }
}
