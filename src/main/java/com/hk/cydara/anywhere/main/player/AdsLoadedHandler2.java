/*
 * Receives the loaded ads manager and stores it on the activity. It adds the error and event
 * handlers before init, so events raised during initialisation reach AdErrorHandler2 and
 * AdEventHandler2, which read the manager back through this handler's activity.
 */
package com.hk.cydara.anywhere.main.player;

import android.util.Log;

import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent;

final class AdsLoadedHandler2 implements AdsLoader.AdsLoadedListener {
    final LivePlayerActivity activity;

    AdsLoadedHandler2(LivePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdsManagerLoaded(AdsManagerLoadedEvent event) {
        Log.i("LivePlayerActivity", "onAdsManagerLoaded: ");
        activity.adsManager = event.getAdsManager();

        activity.adsManager.addAdErrorListener(new AdErrorHandler2(this));
        activity.adsManager.addAdEventListener(new AdEventHandler2(this));
        activity.adsManager.init();
    }
}
