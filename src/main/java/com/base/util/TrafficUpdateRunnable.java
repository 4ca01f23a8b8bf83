/*
 * Runs on the main thread and reports the received bytes since the previous tick, e.g. totals of
 * 5000000 then 5250000 give 250000.
 */
package com.base.util;

/**
 * execute on main thread
 */
 final class TrafficUpdateRunnable implements Runnable {
    final TrafficMonitorTask task;
    TrafficUpdateRunnable(TrafficMonitorTask trafficMonitorTask) {
        task = trafficMonitorTask;
    }

    @Override
    public final void run() {
        // A value of -1 from TrafficStats marks the counters as unsupported and is passed through
        // unchanged.
        long byteRate = (task.monitor.rxBytes != -1L ? task.monitor.rxBytes
                - task.monitor.prevRxBytes : -1);
        task.monitor.listener.onSpeedUpdate(byteRate);
    }
}
