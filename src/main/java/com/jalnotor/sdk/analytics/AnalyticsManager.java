/*
 * Process-wide relay from player events to an analytics plugin: callers use the handle, send and
 * setData methods, and each forwards to whichever of qosPlugin and audiencePlugin is non-null. A
 * static flag, read once in the constructor from ParameterStore, gates every forward except
 * sendEvent and release, so with it off those calls do nothing. qosPlugin only exists after init
 * has built it from the application context, the terminal id and a beacon configuration address,
 * so init must run before events are reported. release calls a() on each plugin and clears the
 * initialized flag so init can run again.
 */
package com.jalnotor.sdk.analytics;

import android.content.Context;
import android.util.Log;

import com.akamai.android.analytics.b;
import com.akamai.android.analytics.s;
import com.cydara.v3.sdk.parameter.ParameterManager;
import com.cydara.v3.sdk.parameter.ParameterStore;

public class AnalyticsManager {

    /**
     * Built lazily on the first getInstance call and kept for the process lifetime.
     */
    private static AnalyticsManager instance;
    /**
     * Static and set only by the constructor, which runs once, so the value read then holds until
     * the process ends.
     */
    private static boolean akamaiLogsEnabled = false;
    private b qosPlugin = null;
    private b audiencePlugin = null;
    /**
     * Lets repeated init calls skip setup; true only after every qosPlugin setup step has
     * returned.
     */
    private boolean initialized = false;

    private AnalyticsManager() {

        String akamai = ParameterStore.getInstance().getParameter("akamai_logs");
        // Only the exact string "1" turns forwarding on; any other value, such as "true" or "01",
        // leaves it off.
        if (akamai.equals("1")) {
            akamaiLogsEnabled = true;
        } else akamaiLogsEnabled = false;
    }

    /**
     * The outer check avoids locking once the instance exists; the inner check stops a thread that
     * waited on the lock from building a second one.
     */
    public static AnalyticsManager getInstance() {
        if (instance == null) {
            synchronized (AnalyticsManager.class) {
                if (instance == null) {
                    instance = new AnalyticsManager();
                }
            }
        }

        return instance;
    }

    /**
     * Each forward is logged before the call; the same position reaches both plugins through their
     * a(float).
     */
    public final void sendSeekStart(float position) {
        if ((this.qosPlugin != null) && akamaiLogsEnabled) {
            Log.d("MediaAnalyticsPlugin",
                    (new StringBuilder()).append("akaQosPlugin")
                            .append(" ")
                            .append("sendSeekStartLog").append("...")
                            .append("pos").append(" = ").append(position)
                            .toString());
            this.qosPlugin.a(position);
        }

        if ((this.audiencePlugin != null) && akamaiLogsEnabled) {

            Log.d("MediaAnalyticsPlugin",
                    (new StringBuilder()).append("akaAudienceAnalyticsPlugin")
                            .append(" ").append("sendSeekStartLog").append("...")
                            .append("pos").append(" = ").append(position)
                            .toString());
            this.audiencePlugin.a(position);
        }
    }

    /**
     * Runs setup only while initialized is false; the flag gates nothing else.
     */
    public final void init(Context applicationContext) {
        if (!initialized) {
            Log.d("MediaAnalyticsPlugin",
                    (new StringBuilder())
                            .append("init")
                            .append("...")
                            .append("FILED_AKAMAI_PLUGIN_XML")
                            .append(" = ")
                            .append("http://ma1186-r.analytics.edgesuite.net/config/beacon-18280.xml")
                            .append(" ")
                            .append(akamaiLogsEnabled)
                            .toString());
            try {
                // The terminal id is read once here and used both as the plugin's c() argument and
                // as the "playerId" value.
                String tId = ParameterManager.terminalId;
                // qosPlugin is assigned before the remaining steps, so if c, a or f throws, the
                // field keeps this instance while initialized stays false and the next init builds
                // a new one.
                qosPlugin = new b(applicationContext,
                        "http://ma1186-r.analytics.edgesuite.net/config/beacon-18280.xml");
                qosPlugin.c(tId);
                qosPlugin.a("os", "Android-APP");
                qosPlugin.a("playerId", tId);
                qosPlugin.f();
                // Set only after f() returns, so a failure in any earlier step leaves init
                // retryable.
                initialized = true;
            } catch (Exception ex) {
                // Any exception is caught and logged so a setup failure does not stop the caller;
                // later events are still forwarded to whatever qosPlugin holds.
                ex.printStackTrace();
                Log.e("MediaAnalyticsPlugin", "init" + " " + "catch exception...");
                initialized = false;
            }
        }
    }

    /**
     * Not gated by the logging flag: events reach each existing plugin even when that parameter is
     * off.
     */
    public final void sendEvent(s event) {
        if (qosPlugin != null) {
            qosPlugin.a(event);
        }
        if (audiencePlugin != null) {
            audiencePlugin.a(event);
        }
    }

    /**
     * The reason code is passed unchanged to each plugin's b(String).
     */
    public final void handlePlayEnd(String endReasonCode) {
        if ((qosPlugin != null) && akamaiLogsEnabled) {
            Log.d("MediaAnalyticsPlugin",
                    (new StringBuilder())
                            .append("akaQosPlugin")
                            .append(" ")
                            .append("handlePlayEnd")
                            .append("...")
                            .append("endReasonCode")
                            .append(" = ")
                            .append(endReasonCode)
                            .toString());
            qosPlugin.b(endReasonCode);
        }

        if (audiencePlugin != null && akamaiLogsEnabled) {
            Log.d("MediaAnalyticsPlugin",
                    (new StringBuilder()).append("akaAudienceAnalyticsPlugin")
                            .append(" ").append("handlePlayEnd").append("...")
                            .append("endReasonCode").append(" = ")
                            .append(endReasonCode).toString());
            audiencePlugin.b(endReasonCode);
        }
    }


    /**
     * Each pair goes to each plugin's a(String, String); both key and value appear in the debug
     * log.
     */
    public final void setData(String key, String value) {

        if ((qosPlugin != null) && akamaiLogsEnabled) {
            Log.d("MediaAnalyticsPlugin",
                    (new StringBuilder()).append("akaQosPlugin")
                            .append(" ").append("setData")
                            .append("...").append("key").append(" = ").append(
                            key)
                            .append(" ").append("value").append(" = ").append(
                            value).toString());
            qosPlugin.a(key, value);
        }


        if (audiencePlugin != null && akamaiLogsEnabled) {
            Log.d("MediaAnalyticsPlugin",
                    (new StringBuilder()).append("akaAudienceAnalyticsPlugin")
                            .append(" ").append("setData")
                            .append("...").append("key").append(" = ").append(
                            key)
                            .append(" ").append("value").append(" = ").append(
                            value).toString());
            audiencePlugin.a(key, value);
        }

    }

    /**
     * The flag is passed as given to each plugin's a(boolean).
     */
    public final void handleResume(boolean resetBuffer) {
        if ((qosPlugin != null) && akamaiLogsEnabled) {
            Log.d("MediaAnalyticsPlugin",
                    (new StringBuilder()).append("akaQosPlugin")
                            .append(" ").append("handleResume").append("...")
                            .toString());
            qosPlugin.a(resetBuffer);
        }

        if (audiencePlugin != null && akamaiLogsEnabled) {
            Log.d("MediaAnalyticsPlugin",
                    (new StringBuilder()).append("akaAudienceAnalyticsPlugin")
                            .append(" ").append("handleResume").append("...")
                            .toString());
            audiencePlugin.a(resetBuffer);
        }
    }

    /**
     * Maps to e() on each plugin.
     */
    public final void handlePlay() {
        if ((qosPlugin != null) && akamaiLogsEnabled) {
            Log.d("MediaAnalyticsPlugin",
                    (new StringBuilder()).append("akaQosPlugin")
                            .append(" ").append("handlePlay").append("...")
                            .toString());
            qosPlugin.e();
        }

        if (audiencePlugin != null && akamaiLogsEnabled) {
            Log.d("MediaAnalyticsPlugin",
                    (new StringBuilder()).append("akaAudienceAnalyticsPlugin")
                            .append(" ").append("handlePlay").append("...")
                            .toString());
            audiencePlugin.e();
        }
    }

    /**
     * The seek-end position goes to b(float), while the seek start uses a(float).
     */
    public final void handleSeekEnd(float pos) {
        if ((qosPlugin != null) && akamaiLogsEnabled) {
            Log.d("MediaAnalyticsPlugin",
                    (new StringBuilder())
                            .append("akaQosPlugin")
                            .append(" ")
                            .append("handleSeekEnd")
                            .append("...")
                            .append("pos").append(" = ").append(pos)
                            .toString());
            qosPlugin.b(pos);
        }

        if (audiencePlugin != null && akamaiLogsEnabled) {
            Log.d("MediaAnalyticsPlugin",
                    (new StringBuilder()).append("akaAudienceAnalyticsPlugin")
                            .append(" ").append("handleSeekEnd").append("...")
                            .append("pos").append(" = ").append(pos)
                            .toString());
            audiencePlugin.b(pos);
        }

    }

    /**
     * The error code goes to a(String), the single-string overload, distinct from the two-string
     * one setData uses.
     */
    public final void handleError(String errorCode) {
        if ((qosPlugin != null) && akamaiLogsEnabled) {

            Log
                    .d(
                            "MediaAnalyticsPlugin",
                            (new StringBuilder())
                                    .append("akaQosPlugin")
                                    .append(" ")
                                    .append("handleError")
                                    .append("...")
                                    .append("errorCode")
                                    .append(" = ")
                                    .append(
                                            errorCode)
                                    .toString());
            qosPlugin.a(errorCode);
        }

        if (audiencePlugin != null && akamaiLogsEnabled) {
            Log.d("MediaAnalyticsPlugin",
                    (new StringBuilder()).append("akaAudienceAnalyticsPlugin")
                            .append(" ").append("handleError").append("...")
                            .append("errorCode").append(" = ")
                            .append(errorCode).toString());
            audiencePlugin.a(errorCode);
        }
    }

    /**
     * Maps to d() on each plugin.
     */
    public final void handlePause() {
        if ((qosPlugin != null) && akamaiLogsEnabled) {
            Log.d("MediaAnalyticsPlugin",
                    (new StringBuilder()).append("akaQosPlugin")
                            .append(" ").append("handlePause").append("...")
                            .toString());
            qosPlugin.d();
        }

        if (audiencePlugin != null && akamaiLogsEnabled) {
            Log.d("MediaAnalyticsPlugin",
                    (new StringBuilder()).append("akaAudienceAnalyticsPlugin")
                            .append(" ").append("handlePause").append("...")
                            .toString());
            audiencePlugin.d();
        }
    }

    /**
     * Maps to b() with no arguments; handleBufferEnd below uses c().
     */
    public final void handleBufferStart() {
        if ((qosPlugin != null) && akamaiLogsEnabled) {
            Log.d("MediaAnalyticsPlugin",
                    (new StringBuilder()).append("akaQosPlugin")
                            .append(" ").append("handleBufferStart")
                            .append("...").toString());
            qosPlugin.b();
        }

        if (audiencePlugin != null && akamaiLogsEnabled) {
            Log.d("MediaAnalyticsPlugin",
                    (new StringBuilder()).append("akaAudienceAnalyticsPlugin")
                            .append(" ").append("handleBufferStart")
                            .append("...").toString());
            audiencePlugin.b();
        }
    }

    /**
     * Maps to c() on each plugin, pairing with the b() sent by handleBufferStart.
     */
    public final void handleBufferEnd() {
        if ((qosPlugin != null) && akamaiLogsEnabled) {
            Log.d("MediaAnalyticsPlugin",
                    (new StringBuilder()).append("akaQosPlugin")
                            .append(" ").append("handleBufferEnd").append(
                            "...").toString());
            qosPlugin.c();
        }

        if (audiencePlugin != null && akamaiLogsEnabled) {
            Log.d("MediaAnalyticsPlugin",
                    (new StringBuilder()).append("akaAudienceAnalyticsPlugin")
                            .append(" ").append("handleBufferEnd").append(
                            "...").toString());
            audiencePlugin.c();
        }
    }

    /**
     * Not gated by the logging flag; the plugin fields keep their references, so only initialized
     * changes here.
     */
    public final void release() {
        initialized = false;

        if (qosPlugin != null) {
            qosPlugin.a();
        }

        if (audiencePlugin != null) {
            audiencePlugin.a();
        }
    }
}
