/*
 * Receives the ads manager once an ad request has loaded, and stores it on the live fragment. It
 * attaches error and event listeners that reach the same fragment through this handler, then
 * initialises the manager.
 */
package com.hk.cydara.anywhere.main.home;

import android.util.Log;

import com.google.ads.interactivemedia.v3.api.AdsLoader.AdsLoadedListener;
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent;

final class AdsLoadedHandler implements AdsLoadedListener {

    final LiveFragment owner;

    AdsLoadedHandler(LiveFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onAdsManagerLoaded(AdsManagerLoadedEvent event) {
        Log.i("jdoe", "onAdsManagerLoaded: ");
        owner.adsManager = event.getAdsManager();
        owner.adsManager.addAdErrorListener(new AdErrorLogListener(this));
        owner.adsManager.addAdEventListener(new AdEventHandler(this));
        // init is called after both listeners are attached, so the LOADED event and any error
        // reach them.
        owner.adsManager.init();
    }

}
