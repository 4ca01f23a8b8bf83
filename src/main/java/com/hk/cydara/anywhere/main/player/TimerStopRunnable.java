/*
 * Hides the activity's loading view when run, the counterpart of TimerStartRunnable.
 */
package com.hk.cydara.anywhere.main.player;

final class TimerStopRunnable implements Runnable {
    final LivePlayerActivity activity;

    TimerStopRunnable(LivePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.loadingView.hide();
    }
}
