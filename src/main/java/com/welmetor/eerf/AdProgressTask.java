/*
 * Hops to the UI thread and runs AdProgressUpdateTask there, so the caller may run on any thread.
 */
package com.welmetor.eerf;

final class AdProgressTask implements Runnable {
    final DramaActivity activity;

    AdProgressTask(DramaActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        activity.runOnUiThread(new AdProgressUpdateTask(this));
    }
}
