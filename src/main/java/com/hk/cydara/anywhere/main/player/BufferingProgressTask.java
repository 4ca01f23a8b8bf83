/*
 * Runs on the UI thread with a buffering percentage. At 100 or more it hides the progress wheel.
 * Below that it shows the wheel and schedules a hide five seconds later, so 42.5 leaves the wheel
 * visible until the delayed task runs.
 */
package com.hk.cydara.anywhere.main.player;

import android.os.Handler;
import android.view.View;

final class BufferingProgressTask implements Runnable {
    final PlayerEventListener2 outer;
    final float progress;
    BufferingProgressTask(PlayerEventListener2 outer, float progress) {
        this.outer = outer;
        this.progress = progress;
    }

    @Override
    public final void run() {
        if (progress >= 100f) {
            outer.activity.progressWheel
                    .setVisibility(View.GONE);
        } else {
            outer.activity.progressWheel
                    .setVisibility(View.VISIBLE);
            new Handler().postDelayed(new BufferingHideDelayTask(this), 5000);
        }
    }
}
