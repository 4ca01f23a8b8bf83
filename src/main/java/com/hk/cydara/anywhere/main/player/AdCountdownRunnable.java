/*
 * Runnable that moves the ad countdown update onto the UI thread, wrapping itself in a new
 * AdCountdownUiRunnable each time it runs.
 */
package com.hk.cydara.anywhere.main.player;

final class AdCountdownRunnable implements Runnable {
    final VodDetailActivity activity;

    AdCountdownRunnable(VodDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.runOnUiThread(new AdCountdownUiRunnable(this));
    }
}
