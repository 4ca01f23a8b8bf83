/*
 * Receives the loaded ads manager and stores it in the shared owner field that the other ad
 * listeners read. It then attaches error and event listeners built from this object and
 * initialises the manager.
 */
package com.base.util;

import com.cydara.v3.sdk.ads.AdContentBean;

final class AdsManagerLoadedListener implements com.google.ads.interactivemedia.v3.api.AdsLoader.AdsLoadedListener {

    final VideoAdRunnable owner;

    final String source;

    final AdContentBean adContent;

    AdsManagerLoadedListener(VideoAdRunnable adPlayerHolder, String paramAnonymousString, AdContentBean contentBean) {
        owner = adPlayerHolder;
        source = paramAnonymousString;
        adContent = contentBean;
    }

    public final void onAdsManagerLoaded(com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent adsManagerLoadedEvent) {
        owner.adLoadAction.owner.adsManager = adsManagerLoadedEvent.getAdsManager();
        owner.adLoadAction.owner.adsManager.addAdErrorListener(new ManagerAdErrorListener(this));
        // Both listeners are added before init so that the events init leads to, such as LOADED,
        // which starts playback, reach them.
        owner.adLoadAction.owner.adsManager.addAdEventListener(new AdEventHandler(this));
        owner.adLoadAction.owner.adsManager.init();
    }
}
