// Stand-in for the Akamai media-analytics SDK's AnalyticsPlugin: takes the player's QoS events
// and custom data and logs them; no beacon is sent from here.
package com.akamai.android.analytics;

import android.content.Context;
import android.util.Log;

public class AnalyticsPlugin {

    private static final String TAG = "AkamaiAnalytics";
    private static String viewerId;
    private static boolean debug;

    private final String configXmlUrl;
    private PluginCallBacks callBacks;

    public AnalyticsPlugin(Context context, String configXmlUrl) {
        this.configXmlUrl = configXmlUrl;
    }

    public static void setViewerId(String id) {
        viewerId = id;
    }

    public static void enableDebug() {
        debug = true;
    }

    private void log(String event) {
        if (debug) {
            Log.d(TAG, event + " (viewer " + viewerId + ", config " + configXmlUrl + ")");
        }
    }

    public void handleSessionInit(PluginCallBacks callBacks, boolean isLive) {
        this.callBacks = callBacks;
        log("sessionInit");
    }

    public void setData(String key, String value) {
        log("setData " + key + "=" + value);
    }

    public void handlePlay() {
        log("play");
    }

    public void handlePause() {
        log("pause");
    }

    public void handleResume(boolean isResumeBuffering) {
        log("resume");
    }

    public void handlePlayEnd(String endReasonCode) {
        log("playEnd " + endReasonCode);
    }

    public void handleError(String errorCode) {
        log("error " + errorCode);
    }

    public void handleSeekStart(float position) {
        log("seekStart " + position);
    }

    public void handleSeekEnd(float position) {
        log("seekEnd " + position);
    }

    public void handleBufferStart() {
        log("bufferStart");
    }

    public void handleBufferEnd() {
        log("bufferEnd");
    }
}
