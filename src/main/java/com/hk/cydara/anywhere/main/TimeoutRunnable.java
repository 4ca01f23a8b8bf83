/*
 * Clears the ad cache and schedules the activity's ad timeout task again through the activity's
 * handler. The interval comes from the ams_tmout parameter.
 */
package com.hk.cydara.anywhere.main;

import com.base.util.AdManager;
import com.cydara.v3.sdk.parameter.ParameterStore;

final class TimeoutRunnable implements Runnable {
        final MainActivity activity;

        TimeoutRunnable(MainActivity activity) {
            super();
            this.activity = activity;
        }

        @Override
        public void run() {
            // Removing the pending copy first leaves at most one scheduled run of this task.
            activity.adTimeoutHandler.removeCallbacks(activity.adTimeoutTask);
            // clearAdCache is static; the AdManager instance is not kept.
            new AdManager();
            AdManager.clearAdCache();
            // The delay is ams_tmout in seconds times 1000, so "30" gives 30000 ms; a missing or
            // non-numeric value makes Integer.valueOf throw NumberFormatException.
            activity.adTimeoutHandler
                    .postDelayed(
                            activity.adTimeoutTask,
                            Integer.valueOf(ParameterStore.getInstance()
                                    .getParameter("ams_tmout"))
                                    * 1000);
        }
    }
