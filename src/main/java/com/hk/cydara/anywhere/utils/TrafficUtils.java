/*
 * Measures network bytes received and sent by the app's uid, using TrafficStats per-uid counters.
 * start stores the current counters in static fields shared by all callers. getRx, getTx and end
 * subtract those baselines, and return 0 or log nothing until start has run. A later start
 * replaces the baselines.
 */
package com.hk.cydara.anywhere.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.TrafficStats;
import android.util.Log;

public class TrafficUtils {
    private final static String TAG = "TrafficUtils";
    private static long startRx = 0;
    private static long startTx = 0;
    /**
     * Non-null only after start, and used as the flag that baselines exist.
     */
    private static String startTime = null;

    private static String PACKAGE_NAME = "com.cydara.anywhere.otto";

    /**
     * Looks up the uid of the fixed package name. If that package is not found, it prints the
     * error and returns 0.
     */
    private static int getUid(Context context) {
        PackageManager pm = context.getPackageManager();
        int uid = 0;

        try {
            ApplicationInfo ai = pm.getApplicationInfo(PACKAGE_NAME, PackageManager.GET_ACTIVITIES);
            uid = ai.uid;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return uid;
    }

    private static long getRxBytes(Context context) {
        long rxbytes = TrafficStats.getUidRxBytes(getUid(context));
        Log.i(TAG, "getRxBytes " + rxbytes);
        return rxbytes;
    }

    private static long getTxBytes(Context context) {
        long txbytes = TrafficStats.getUidTxBytes(getUid(context));
        Log.i(TAG, "getTxBytes " + txbytes);
        return txbytes;
    }

    public static void start(Context context) {
        startTime = System.currentTimeMillis() + "";
        startRx = getRxBytes(context);
        startTx = getTxBytes(context);
        Log.i(TAG, "start  rx " + startRx + " tx " + startTx);
    }

    /**
     * If start saw 1000 bytes sent and the counter is now 1500, this returns 500.
     */
    public static long getTx(Context context) {
        return startTime != null ? getTxBytes(context) - startTx : 0;
    }

    public static long getRx(Context context) {
        return startTime != null ? getRxBytes(context) - startRx : 0;
    }

    /**
     * Logs the totals since start without clearing the baselines, so later reads keep counting
     * from the same start point.
     */
    public static void end(Context context) {
        if (startTime != null) {
            long endTx = getTxBytes(context);
            long endRx = getRxBytes(context);
            long tx = endTx - startTx;
            long rx = endRx - startRx;
            Log.i(TAG, "tx " + tx + " rx " + rx);
        }
    }
}
