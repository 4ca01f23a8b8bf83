/*
 * Posts DismissProgressRunnable to the UI thread unless the activity is finishing, so it can be
 * run from any thread.
 */
package com.hk.cydara.anywhere.main;

final class ProgressRunnable implements Runnable {
    final MainActivity activity;
    ProgressRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.runOnUiThread(new DismissProgressRunnable(this));
        }
    }
}
