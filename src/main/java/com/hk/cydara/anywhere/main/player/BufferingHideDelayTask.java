/*
 * Runs after the five-second delay set by BufferingProgressTask and posts HideBufferingTask to the
 * UI thread, which hides the progress wheel.
 */
package com.hk.cydara.anywhere.main.player;

final class BufferingHideDelayTask implements Runnable {
    final BufferingProgressTask outer;
    BufferingHideDelayTask(BufferingProgressTask outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        outer.outer.activity.runOnUiThread(new HideBufferingTask(this));
    }
}
