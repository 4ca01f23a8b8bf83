/*
 * Swaps pending tasks on the shared toast handler: cancels any queued adCheckTask and queues
 * progressTask to run 1000 ms later.
 */
package com.hk.cydara.anywhere.main.player;

import com.base.util.ToastUtil;

final class ControlsAutoHideRunnable implements Runnable {
    final LivePlayerActivity activity;

    ControlsAutoHideRunnable(LivePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ToastUtil.getInstance().getHandler().removeCallbacks(activity.adCheckTask);
        ToastUtil.getInstance().getHandler().postDelayed(activity.progressTask, 1000L);
    }
}
