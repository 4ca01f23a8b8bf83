// Stand-in for the Akamai media-analytics SDK's AnalyticsPlugin under its obfuscated name (b), as
// AnalyticsManager calls it: c(id) = viewer id, a(k, v) = setData, f() = debug on, e() = play,
// d() = pause, a(boolean) = resume, b(String) = play end, a(String) = error, a(float) /
// b(float) = seek start / end, b() / c() = buffer start / end, a(s) = event, a() = release.
// It logs them; no beacon is sent from here.
package com.akamai.android.analytics;

import android.content.Context;
import android.util.Log;

public class b {

    private static final String TAG = "AkamaiAnalytics";

    private final String configXmlUrl;
    private String viewerId;
    private boolean debug;

    public b(Context context, String configXmlUrl) {
        this.configXmlUrl = configXmlUrl;
    }

    private void log(String event) {
        if (debug) {
            Log.d(TAG, event + " (viewer " + viewerId + ", config " + configXmlUrl + ")");
        }
    }

    public void c(String id) {
        viewerId = id;
    }

    public void a(String key, String value) {
        log("setData " + key + "=" + value);
    }

    public void f() {
        debug = true;
    }

    public void e() {
        log("play");
    }

    public void d() {
        log("pause");
    }

    public void a(boolean isResumeBuffering) {
        log("resume");
    }

    public void b(String endReasonCode) {
        log("playEnd " + endReasonCode);
    }

    public void a(String errorCode) {
        log("error " + errorCode);
    }

    public void a(float position) {
        log("seekStart " + position);
    }

    public void b(float position) {
        log("seekEnd " + position);
    }

    public void b() {
        log("bufferStart");
    }

    public void c() {
        log("bufferEnd");
    }

    public void a(s event) {
        log("event");
    }

    public void a() {
        log("release");
    }
}
