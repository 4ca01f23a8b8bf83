// Stand-in for the Google IMA SDK's AdsManager: the calls the players make on a loaded ad. No
// ads manager is ever loaded here.
package com.google.ads.interactivemedia.v3.api;

public interface AdsManager {
    void addAdErrorListener(AdErrorEvent.AdErrorListener listener);

    void addAdEventListener(AdEvent.AdEventListener listener);

    void init();

    void start();

    void pause();

    void resume();

    void destroy();
}
