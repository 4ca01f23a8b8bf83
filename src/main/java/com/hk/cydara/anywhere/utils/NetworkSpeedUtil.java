package com.hk.cydara.anywhere.utils;

import android.content.Context;

/**
 * Up and down figures for the play logs: this app's bytes sent and received, counted by
 * TrafficUtils from the first call on.
 */
public class NetworkSpeedUtil {
    private static boolean started = false;

    private static synchronized void ensureStarted(Context context) {
        if (!started) {
            started = true;
            TrafficUtils.start(context);
        }
    }

    public static long getUploadSpeed(Context context) {
        ensureStarted(context);
        return TrafficUtils.getTx(context);
    }

    public static long getDownloadSpeed(Context context) {
        ensureStarted(context);
        return TrafficUtils.getRx(context);
    }

    public static long getUpSpeed(Context context) {
        return getUploadSpeed(context);
    }

    public static long getDownSpeed(Context context) {
        return getDownloadSpeed(context);
    }
}
