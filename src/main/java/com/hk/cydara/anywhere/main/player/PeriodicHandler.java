/*
 * Handler that, on each message, records play statistics and schedules message 100 on the
 * activity's uiHandler one minute later, unless the activity is finishing.
 */
package com.hk.cydara.anywhere.main.player;

import android.os.Handler;
import android.os.Message;

final class PeriodicHandler extends Handler {
    final VodDetailActivity activity;

    PeriodicHandler(VodDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        if (this.activity != null && !this.activity.isFinishing()) {
            this.activity.logPlayStatistics();
            this.activity.uiHandler.sendEmptyMessageDelayed(100, 60000L);
        }
    }
}
