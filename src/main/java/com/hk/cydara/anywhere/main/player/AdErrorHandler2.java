/*
 * Reacts to an error from the ads manager that AdsLoadedHandler2 registers it on. When an ad is
 * current, it reports the failed request with its numeric error code to both LogManager and
 * AnalyticsTracker. It then marks that ad as played and calls checkAd, so the activity moves past
 * it.
 */
package com.hk.cydara.anywhere.main.player;

import android.util.Log;

import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent.AdErrorListener;
import com.cydara.v3.sdk.analytics.AnalyticsTracker;
import com.cydara.v3.sdk.oms.LogContentBean;
import com.cydara.v3.sdk.oms.LogManager;

final class AdErrorHandler2 implements AdErrorListener {
    final AdsLoadedHandler2 loader;

    AdErrorHandler2(AdsLoadedHandler2 loader) {
        this.loader = loader;
    }

    @Override
    public final void onAdError(AdErrorEvent error) {
        Log.e("LivePlayerActivity", "mAdsLoadedListener onAdError: " + error.getError().getMessage());

        if (loader.activity.currentAd != null) {
            LogContentBean logContent = new LogContentBean();
            // The source is the ad item without its first four characters, plus a millisecond
            // correlator. An item shorter than four characters makes substring throw.
            logContent.src = loader.activity.currentAd.item.substring(4)
                    + "&correlator=" + System.currentTimeMillis();
            logContent.desc = error.getError().getMessage();

            LogManager.logAdResponse(error.getError().getErrorCodeNumber(), "DFP",
                    loader.activity.currentAd.adrule,
                    logContent.src,
                    "",
                    logContent);
            AnalyticsTracker.sendEvent("ANDROIDS_DFP_PREROL",
                    "REQUEST_FAIL_" + error.getError().getErrorCodeNumber(),
                    loader.activity.currentAd.item, 0L);
        }

        // The ad is flagged as played even when no ad logging happened above, before control goes
        // back to the activity through checkAd.
        if (loader.activity.currentAd != null) {
            loader.activity.currentAd.isPlay = true;
        }
        loader.activity.checkAd();
    }
}
