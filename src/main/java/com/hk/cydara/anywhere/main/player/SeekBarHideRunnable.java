/*
 * Hides the playback controls, but only while canShowControls is set; otherwise the run does
 * nothing.
 */
package com.hk.cydara.anywhere.main.player;

final class SeekBarHideRunnable implements Runnable {
    final LivePlayerActivity activity;

    SeekBarHideRunnable(LivePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.canShowControls) {
            activity.setControlsVisible(false);
        }
    }
}
