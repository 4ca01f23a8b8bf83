/*
 * Receives the loaded ads manager and stores it on the activity. It attaches error and event
 * listeners that reach the activity through this handler, then initialises the manager.
 */
package com.hk.cydara.anywhere.main.player;

import com.google.ads.interactivemedia.v3.api.AdsLoader.AdsLoadedListener;
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent;

final class AdsLoadedHandler implements AdsLoadedListener {
    final VodDetailActivity activity;
    AdsLoadedHandler(VodDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdsManagerLoaded(AdsManagerLoadedEvent event) {
        activity.adsManager = event.getAdsManager();
        activity.adsManager.addAdErrorListener(new AdErrorListenerImpl(this));
        activity.adsManager.addAdEventListener(new AdEventHandler(this));
        // AdEventHandler starts the ads once the manager reports LOADED after this init.
        activity.adsManager.init();
    }
}
