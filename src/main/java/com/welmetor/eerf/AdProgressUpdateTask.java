/*
 * Writes the ad countdown into the ad popup and schedules progressRunnable again after 500 ms. It
 * does both only while an ad is playing and the popup exists.
 */
package com.welmetor.eerf;

import com.base.util.TimeUtils;

final class AdProgressUpdateTask implements Runnable {
    final AdProgressTask owner;

    AdProgressUpdateTask(AdProgressTask owner) {
        this.owner = owner;
    }

    public final void run() {
        int totalDuration;
        int currentDuration;

        if (owner.activity.adPlaying && owner.activity.adDialog != null) {
            // Times are whole seconds by integer division. For example, a 30000 ms ad at 12500 ms
            // shows formatSeconds(30 - 12) = 18.
            totalDuration = owner.activity.videoPlayer.getDuration() / 1000;
            currentDuration = owner.activity.videoPlayer.getCurrentPosition() / 1000;
            owner.activity.adDialog.setCounterText("Ad:(" + TimeUtils.formatSeconds(totalDuration - currentDuration) + ")");
            owner.activity.handler.postDelayed(owner.activity.progressRunnable, 500L);
        }
    }
}
