/*
 * Refreshes the seek bar and the "position/duration" time text from DramaActivity's player, then
 * schedules activity.resumeRunnable on the shared handler one second later. Nothing happens while
 * player is null.
 */
package com.welmetor.eerf;

import com.base.util.TimeUtils;
import com.base.util.ToastUtil;

final class ProgressUpdateTask implements Runnable {
    final DramaActivity activity;

    ProgressUpdateTask(DramaActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.player != null) {
            activity.seekBar.setMax(activity.player.getDurationSecond());
            // If the player reports no positive current second, for example before playback
            // starts, the stored playPosition is shown instead.
            if (activity.player.getCurSecond() > 0) {
                activity.seekBar.setProgress(activity.player.getCurSecond());
                activity.timeView.setText(TimeUtils.formatSeconds(activity.player.getCurSecond()) + "/" + TimeUtils.formatSeconds(activity.player.getDurationSecond()));
            } else {
                activity.seekBar.setProgress(activity.playPosition);
                activity.timeView.setText(TimeUtils.formatSeconds(activity.playPosition) + "/" + TimeUtils.formatSeconds(activity.player.getDurationSecond()));
            }
            ToastUtil.getInstance().getHandler().postDelayed(activity.resumeRunnable, 1000);
        }
    }
}
