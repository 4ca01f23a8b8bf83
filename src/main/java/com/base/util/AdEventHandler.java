/*
 * Reacts to ad events from the ads manager that AdsManagerLoadedListener stores on the shared
 * owner reached through parent.owner.adLoadAction.owner. It starts playback once ads load and
 * destroys and clears the manager when all ads finish. It pauses and restarts the content player
 * when the ads ask, and resumes an ad that was paused mid-play. When an ad starts it logs a 200
 * response and sends an analytics event.
 */
package com.base.util;

import com.cydara.v3.sdk.analytics.AnalyticsTracker;
import com.cydara.v3.sdk.oms.LogContentBean;
import com.cydara.v3.sdk.oms.LogManager;

final class AdEventHandler implements com.google.ads.interactivemedia.v3.api.AdEvent.AdEventListener {

    /**
     * Gives access to the source string, ad content and shared owner that were set when the
     * manager was loaded.
     */
    final AdsManagerLoadedListener parent;

    AdEventHandler(AdsManagerLoadedListener adsManagerLoadedListener) {
        parent = adsManagerLoadedListener;
    }

    public final void onAdEvent(com.google.ads.interactivemedia.v3.api.AdEvent adEvent) {
        switch (adEvent.getType()) {
            case LOADED:
                // 広告がロードされたら再生を開始する。
                if (parent.owner.adLoadAction.owner.adsManager != null)
                    parent.owner.adLoadAction.owner.adsManager.start();
                break;
            case ALL_ADS_COMPLETED:
                // すべての広告の再生が終了したら、AdsManagerを破棄する。
                if (parent.owner.adLoadAction.owner.adsManager != null) {
                    parent.owner.adLoadAction.owner.adsManager.destroy();
                    // Clearing the field makes the null checks under LOADED and PAUSED skip a
                    // destroyed manager.
                    parent.owner.adLoadAction.owner.adsManager = null;
                }
                if (parent.owner.adLoadAction.owner.adEventListener != null) {
                    AdViewListener listener = parent.owner.adLoadAction.owner.adEventListener;
                }
                break;
            // These events need no action here and fall through to break.
            case COMPLETED:
            case CLICKED:
            case FIRST_QUARTILE:
            case THIRD_QUARTILE:
            case SKIPPED:
            case SKIPPABLE_STATE_CHANGED:
                break;
            case CONTENT_PAUSE_REQUESTED:
                // Content stops while the ad plays, and CONTENT_RESUME_REQUESTED restarts it.
                parent.owner.adLoadAction.owner.videoPlayer.pause();
                break;
            case CONTENT_RESUME_REQUESTED:
                parent.owner.adLoadAction.owner.videoPlayer.start();
                break;
            case PAUSED:
                // 広告再生中に一時停止イベントが発生したら再開する。
                if (parent.owner.adLoadAction.owner.adsManager != null) {
                    parent.owner.adLoadAction.owner.adsManager.resume();
                }
                break;
            case STARTED:
                // The log uses the ad_rule string of the owner's ad item as its rule, and the
                // analytics value 200 matches the logged status.
                LogContentBean logbean = new LogContentBean();
                logbean.src = parent.source;
                LogManager.logAdResponse(200, "DFP", parent.owner.adItem.ad_rule, parent.source, "", logbean);

                AnalyticsTracker.sendEvent("ANDROID_DFP_PREROLL", "REQUEST_SUCCESS", parent.adContent.item, 200L);

        }
    }
}
