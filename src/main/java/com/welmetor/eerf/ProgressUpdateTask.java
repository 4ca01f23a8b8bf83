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
        if (activity.playProgress != null) {
            activity.seekBar.setMax(activity.playProgress.getDurationSecond());
            // Until the player reports a positive position, the saved playPosition is shown
            // instead.
            if (activity.playProgress.getCurSecond() > 0) {
                activity.seekBar.setProgress(activity.playProgress.getCurSecond());
                activity.timeView.setText(TimeUtils.formatSeconds(activity.playProgress.getCurSecond()) + "/" + TimeUtils.formatSeconds(activity.playProgress.getDurationSecond()));
            } else {
                activity.seekBar.setProgress(activity.playPosition);
                activity.timeView.setText(TimeUtils.formatSeconds(activity.playPosition) + "/" + TimeUtils.formatSeconds(activity.playProgress.getDurationSecond()));
            }
            // Reschedules the resume runnable one second later; it is not rescheduled once
            // playProgress is null.
            ToastUtil.getInstance().getHandler().postDelayed(activity.resumeRunnable, 1000);
        }
    }
}
