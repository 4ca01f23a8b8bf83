/*
 * Timer task for one sampling tick. It first shifts the current byte totals into the prev fields,
 * then reads fresh totals, then posts a TrafficUpdateRunnable to the main handler so the listener
 * runs on the main thread.
 */
package com.base.util;

import java.util.TimerTask;

 final class TrafficMonitorTask extends TimerTask {
    final TrafficMonitor monitor;
    TrafficMonitorTask(TrafficMonitor trafficMonitor) {
        monitor = trafficMonitor;
    }

    @Override
    public final void run() {
        monitor.prevRxBytes = monitor.rxBytes;
        monitor.prevTxBytes = monitor.txBytes;
        monitor.rxBytes = android.net.TrafficStats.getTotalRxBytes();
        monitor.txBytes = android.net.TrafficStats.getTotalTxBytes();
        monitor.mainHandler.post(new TrafficUpdateRunnable(this));
    }
}
