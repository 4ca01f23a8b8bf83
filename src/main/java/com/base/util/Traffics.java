package com.base.util;

/**
 * The older players' bandwidth monitor: TrafficMonitor's one-second ticks, reported with both the
 * received and the sent rate.
 */
public final class Traffics implements TrafficListener {
    private final TrafficsListener listener;
    private final TrafficMonitor monitor;

    public Traffics(TrafficsListener trafficsListener) {
        listener = trafficsListener;
        monitor = new TrafficMonitor(this);
    }

    public final void start() {
        monitor.start();
    }

    public final void stop() {
        monitor.stop();
    }

    @Override
    public void onSpeedUpdate(long speed) {
        long txSpeed = (monitor.txBytes != -1L ? monitor.txBytes - monitor.prevTxBytes : -1);
        listener.change(speed, txSpeed);
    }
}
