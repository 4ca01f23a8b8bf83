/*
 * Handles errors raised by the ads manager: it logs a -1 response with the error message and the
 * ad item's rule, and sends a REQUEST_FAIL_ analytics event carrying the error code with value 0.
 * Unlike PrerollAdErrorListener, it does not call the ad listener's onComplete.
 */
package com.base.util;

import com.cydara.v3.sdk.analytics.AnalyticsTracker;
import com.cydara.v3.sdk.oms.LogContentBean;
import com.cydara.v3.sdk.oms.LogManager;

final class ManagerAdErrorListener implements com.google.ads.interactivemedia.v3.api.AdErrorEvent.AdErrorListener {

   final AdsManagerLoadedListener parent;

    ManagerAdErrorListener(AdsManagerLoadedListener adsManagerLoadedListener) {
        parent = adsManagerLoadedListener;
    }

    public final void onAdError(com.google.ads.interactivemedia.v3.api.AdErrorEvent errorEvent) {
        LogContentBean logbean = new LogContentBean();
        logbean.src = parent.source;
        logbean.desc = errorEvent.getError().getMessage();
        LogManager.logAdResponse(-1, "DFP", parent.owner.adItem.ad_rule, parent.source, "", logbean);
        AnalyticsTracker.sendEvent("ANDROID_DFP_PREROLL", "REQUEST_FAIL_" + errorEvent.getError().getErrorCodeNumber(), parent.adContent.item, 0L);
    }
}
