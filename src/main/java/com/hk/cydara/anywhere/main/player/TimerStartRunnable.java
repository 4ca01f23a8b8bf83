/*
 * Shows the activity's loading view when run; TimerStopRunnable hides it.
 */
package com.hk.cydara.anywhere.main.player;

final class TimerStartRunnable implements Runnable {
    final LivePlayerActivity activity;

    TimerStartRunnable(LivePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.loadingView.show();
    }
}
