/*
 * While controls may be shown, refreshes progress and, if the playback controls are visible,
 * queues hideControlsTask 300 ms later; otherwise the run does nothing.
 */
package com.hk.cydara.anywhere.main.player;

import com.base.util.ToastUtil;

final class ControlsTimerRunnable implements Runnable {
    final LivePlayerActivity activity;

    ControlsTimerRunnable(LivePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.canShowControls) {
            activity.updateProgress();

            if (activity.playbackControls.isShowing()) {
                ToastUtil.getInstance().getHandler().postDelayed(activity.hideControlsTask, 300L);
            }
        }
    }
}
