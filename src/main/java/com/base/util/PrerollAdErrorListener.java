/*
 * Handles a preroll ad error. It logs the message, writes a -1 ad response with the error text and
 * the ad item's rule, and sends an analytics event named REQUEST_FAIL_ plus the error code with
 * value 0.
 */
package com.base.util;

import android.util.Log;

import com.cydara.v3.sdk.ads.AdContentBean;
import com.cydara.v3.sdk.analytics.AnalyticsTracker;
import com.cydara.v3.sdk.oms.LogContentBean;
import com.cydara.v3.sdk.oms.LogManager;

final class PrerollAdErrorListener implements com.google.ads.interactivemedia.v3.api.AdErrorEvent.AdErrorListener {

    final VideoAdRunnable owner;

    final String source;
    final AdContentBean adContent;

    PrerollAdErrorListener(VideoAdRunnable adPlayerHolder, String paramAnonymousString, AdContentBean contentBean) {
        owner = adPlayerHolder;
        source = paramAnonymousString;
        adContent = contentBean;
    }

    public final void onAdError(com.google.ads.interactivemedia.v3.api.AdErrorEvent errorEvent) {
        Log.i(AdManager.TAG, "onAdError " + errorEvent.getError().getMessage().toString());
        LogContentBean logbean = new LogContentBean();
        logbean.src = source;
        logbean.desc = errorEvent.getError().getMessage();
        LogManager.logAdResponse(-1, "DFP", owner.adItem.ad_rule, source, "", logbean);

        AnalyticsTracker.sendEvent("ANDROID_DFP_PREROLL", "REQUEST_FAIL_" + errorEvent.getError().getErrorCodeNumber(), adContent.item, 0L);
        // Calling onComplete lets the listener move on after the failed ad; with no listener set,
        // the error is only recorded.
        if (owner.adLoadAction.owner.adEventListener != null) {
            owner.adLoadAction.owner.adEventListener.onComplete();
        }
    }

}
