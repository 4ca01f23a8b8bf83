/*
 * Runnable posted on the activity's handler that runs one ad-polling pass by calling
 * pollingAdVideo on the activity.
 */
package com.hk.cydara.anywhere.main.player;

final class AdCheckRunnable implements Runnable {
    final VodDetailActivity activity;

    AdCheckRunnable(VodDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.pollingAdVideo();
    }
}
