/*
 * Samples the device's total received and sent byte counters once a second on a Timer thread. The
 * received-byte rate reaches a TrafficListener on the main thread through TrafficMonitorTask and
 * TrafficUpdateRunnable.
 */
package com.base.util;

import android.os.Handler;
import android.os.Looper;

import java.util.Date;
import java.util.Timer;

/**
 * 当前的网络带宽监控实现，单位一秒
 *
 */
public final class TrafficMonitor {
    public long txBytes = 0;
    public long prevTxBytes = 0;
    public long rxBytes = 0;
    public long prevRxBytes = 0;
    TrafficListener listener;
    private Timer timer = null;
    Handler mainHandler = null;

    public TrafficMonitor(TrafficListener trafficListener) {
        listener = trafficListener;
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * The cancelled Timer is dropped so that a later start() can create a new one.
     */
    public final void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public final void start() {
        // start() does nothing while a timer exists. The baseline read here matters because the
        // first tick is due immediately, so its delta covers only the time since start().
        if (timer == null) {
            timer = new Timer();
            rxBytes = android.net.TrafficStats.getTotalRxBytes();
            txBytes = android.net.TrafficStats.getTotalTxBytes();
            timer.schedule(new TrafficMonitorTask(this), new Date(System.currentTimeMillis()), 1000);
        }
    }

}
