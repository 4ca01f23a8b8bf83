// Stand-in for the Google IMA SDK's AdsManagerLoadedEvent. Never raised here, since no ad loads.
package com.google.ads.interactivemedia.v3.api;

public interface AdsManagerLoadedEvent {
    AdsManager getAdsManager();
}
