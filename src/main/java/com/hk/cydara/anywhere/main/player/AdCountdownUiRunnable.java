/*
 * Updates the ad overlay's remaining-time label on the UI thread and re-posts the activity's
 * adTimelineRunnable every 500 ms while the mid-roll flag is set and an overlay exists; once
 * either check fails, the cycle stops.
 */
package com.hk.cydara.anywhere.main.player;

import com.base.util.TimeUtils;

final class AdCountdownUiRunnable implements Runnable {
    final AdCountdownRunnable owner;

    AdCountdownUiRunnable(AdCountdownRunnable owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (this.owner.activity.midRollDone && this.owner.activity.adOverlay != null) {
            // Seconds left are whole duration seconds minus whole position seconds, each truncated
            // on its own: a 30500 ms duration and a 12900 ms position give 30 - 12 = 18.
            this.owner.activity.adOverlay.setCounterText("Ad:(" + TimeUtils.formatSeconds((int) ((this.owner.activity.sampleVideoPlayer.getDuration() / 1000) - (this.owner.activity.sampleVideoPlayer.getCurrentPosition() / 1000))) + ")");
            this.owner.activity.handler.postDelayed(this.owner.activity.adTimelineRunnable, 500);
        }
    }
}
