/*
 * Holds a MainActivity reference, and running it changes no state.
 */
package com.hk.cydara.anywhere.main;

final class GeoCheckTask implements Runnable {
    final MainActivity activity;

    GeoCheckTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
    }
}
