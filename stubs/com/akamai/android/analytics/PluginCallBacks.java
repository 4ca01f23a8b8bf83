// Stand-in for the Akamai media-analytics SDK's PluginCallBacks: what the plugin asks the player
// about the stream (the player implements it).
package com.akamai.android.analytics;

public interface PluginCallBacks {
    String viewSize();

    String videoSize();

    String streamURL();

    float streamLength();

    float streamHeadPosition();

    String serverIP();

    float playBackRate();

    boolean isPlaying();

    boolean isLive();

    float getFps();

    int droppedFrames();

    long bytesLoaded();
}
