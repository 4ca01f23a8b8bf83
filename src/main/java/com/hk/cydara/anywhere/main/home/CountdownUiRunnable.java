/*
 * While an ad plays, shows the remaining ad time in counterView and reposts pollingRunnable one
 * second later. Once adPlaying is false, it stops rescheduling.
 */
package com.hk.cydara.anywhere.main.home;

import com.base.util.TimeUtils;

final class CountdownUiRunnable implements Runnable {
    final CountdownRunnable owner;

    CountdownUiRunnable(CountdownRunnable owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (this.owner.owner.adPlaying) {
            if (this.owner.owner.player != null) {
                // Example: a duration of 30 and a current second of 12 give "Ad:(" plus
                // formatSeconds(18) plus ")".
                this.owner.owner.counterView.setText("Ad" + ":" + "(" + TimeUtils.formatSeconds(this.owner.owner.player.getDurationSecond() - this.owner.owner.player.getCurSecond()) + ")");
            }
            // Removing before posting keeps only a single pending copy of pollingRunnable on this
            // handler.
            this.owner.owner.handler.removeCallbacks(this.owner.owner.pollingRunnable);
            this.owner.owner.handler.postDelayed(this.owner.owner.pollingRunnable, 1000);
        }
    }
}
