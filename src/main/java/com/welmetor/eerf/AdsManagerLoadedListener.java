/*
 * Takes the ad manager from the IMA load event and stores it on the activity. It then attaches an
 * error listener and an event listener before calling init().
 */
package com.welmetor.eerf;

import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent;

final class AdsManagerLoadedListener implements AdsLoader.AdsLoadedListener {
    final DramaActivity activity;

    AdsManagerLoadedListener(DramaActivity activity) {
        this.activity = activity;
    }

    public final void onAdsManagerLoaded(AdsManagerLoadedEvent aEvent) {
        activity.adsManager = aEvent.getAdsManager();
        // The listeners are attached before init(), so no event raised after initialisation is
        // missed.
        activity.adsManager.addAdErrorListener(new AdsManagerErrorListener(this));
        activity.adsManager.addAdEventListener(new AdEventHandler(this));
        activity.adsManager.init();
    }
}
