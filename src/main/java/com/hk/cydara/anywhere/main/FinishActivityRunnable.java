/*
 * Finishes the main activity it holds when run.
 */
package com.hk.cydara.anywhere.main;

final class FinishActivityRunnable implements Runnable {
    final MainActivity activity;

    FinishActivityRunnable(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
