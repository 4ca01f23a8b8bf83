package com.lanlaza.nexplayerengine;

/**
 * Provides definition of system statistics metrics.
 */
public enum NexStatisticsMonitor$SystemStatisticsMetric implements NexStatisticsMonitor$IStatistics {
    /** CPU usage */
    CPU_USAGE (0x10000),
    /** The amount of free RAM, in kB */
    FREE_MEMORY_KB (0x20000);

    /**
     * Codes are separate single bits, 0x10000 and 0x20000, which keeps them distinct from each
     * other.
     */
    private int mCode;

    private NexStatisticsMonitor$SystemStatisticsMetric(int code) {
        this.mCode = code;
    }

    @Override
    public final int getCode() {
        return this.mCode;
    }
}
