/*
 * Runs one periodic statistics task on this Timer, chosen by type: type 0 gets a general
 * statistics task and type 3 gets an inline task that reports CPU usage and free memory. The
 * constructor fixes the allowed period range to 2000–10000 ms, sets a 5000 ms default and runs the
 * system utility once. setTaskDuration must come before startTimer, which builds the task and
 * schedules it at a fixed rate with no initial delay. stopTimer cancels only the task, not the
 * Timer itself.
 */
package com.lanlaza.nexplayerengine;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Class providing the base functionality of a statistics timer.
 *
 * Statistics timer object initiate metrics data and timers and notifies appropriate listener when a timer expired.
 *
 */
class NexStatisticsMonitor$StatisticsTimer extends Timer {
    private final Integer MIN_DURATION_MS;
    private final Integer MAX_DURATION_MS;

    private int mType;
    private TimerTask mTask;
    private int mTaskPeriod; // in milliseconds
    NexSystemUtils mSystemUtil = null;
    private boolean mActivated;
    /* package */ final NexStatisticsMonitor monitor;

    protected NexStatisticsMonitor$StatisticsTimer(NexStatisticsMonitor monitor_, int type) {
        monitor = monitor_;
        mType = type;

        MIN_DURATION_MS = getMinDurDefaultMs();
        MAX_DURATION_MS = getMaxDurDefaultMs();
        mTaskPeriod = 5000;
        mActivated = false;

        mSystemUtil = new NexSystemUtils();
        // The system task reads from mSystemUtil, so it has already been run once before the first
        // tick.
        mSystemUtil.run();
    }

    private int getMinDurDefaultMs() {
                        return 2000;
    }

    private int getMaxDurDefaultMs() {
                        return 10000;
    }

    private TimerTask getGeneralTask() {
        return new NexStatisticsMonitor$StatisticsTimer$GeneralStatisticsTask(this);
    }

    private TimerTask getSystemTask() {
        return new TimerTask() {
            @Override
            public void run() {
                int state = monitor.mNexPlayer.getState();
                // Outside player states 2..5 there is nothing to measure, so the task stops itself
                if ((state < 2) || (state > 5)) {
                    stopTimer();

                    return;
                }

                // With no listener, nothing is reported and mSystemUtil is not run again on this
                // tick.
                if (monitor.mStatisticsListener != null) {
                    HashMap<NexStatisticsMonitor$IStatistics, Object> statData =
                            new HashMap<NexStatisticsMonitor$IStatistics, Object>();
                    statData.put(
                            NexStatisticsMonitor$SystemStatisticsMetric.CPU_USAGE,
                            new Double(mSystemUtil.getCPUUsage().doubleValue())
                    );
                    statData.put(
                            NexStatisticsMonitor$SystemStatisticsMetric.FREE_MEMORY_KB,
                            new Long(mSystemUtil.getFreeMemory())
                    );
                    // The event code 3 matches the type value that setupTask maps to this task.
                    monitor.mStatisticsListener.onUpdated(3, statData); // System Info
                    // Runs again after each report, so the next tick's readings follow a fresh
                    // run.
                    mSystemUtil.run();
                }
            }
        };
    }

    private void setupTask() {
        if (mType == 0) {
            mTask = getGeneralTask();
        } else if (mType == 3) {
            mTask = getSystemTask();
        }
    }

    protected boolean isActivated() {
        return mActivated;
    }

    protected NexStatisticsMonitor$StatisticsError setTaskDuration(int msec) {
        NexStatisticsMonitor$StatisticsError error;
        // Both bounds are inclusive, so 2000 and 10000 are accepted. A value of 1999 returns
        // ERROR_DURATION_INVALID and leaves the previous period in place.
        if ((MIN_DURATION_MS <= msec) && (msec <= MAX_DURATION_MS)) {
            mTaskPeriod = msec;
            error = NexStatisticsMonitor$StatisticsError.ERROR_NONE;
        } else {
            error = NexStatisticsMonitor$StatisticsError.ERROR_DURATION_INVALID;
        }

        return error;
    }

    protected void startTimer() {
        setupTask();
        // The period is read only here, so a later setTaskDuration does not change a timer that is
        // already running.
        scheduleAtFixedRate(mTask, 0, mTaskPeriod);
        mActivated = true;
    }

    protected void stopTimer() {
        mTask.cancel();
        mActivated = false;
    }
}
