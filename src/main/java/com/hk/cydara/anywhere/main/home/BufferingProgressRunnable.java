/*
 * Runs on the UI thread for each buffering percentage reported through LivePlayerListener, and
 * shows or hides the progress wheel to match it.
 */
package com.hk.cydara.anywhere.main.home;

import android.os.Handler;
import android.view.View;

final class BufferingProgressRunnable implements Runnable {

    final LivePlayerListener parent;
    final float progress;

    BufferingProgressRunnable(LivePlayerListener pl, float progress) {
        this.parent = pl;
        this.progress = progress;
    }

    public final void run() {
        // A value of 100 or more means buffering is over, so the wheel is hidden at once. A value
        // such as 40.0 shows the wheel instead.
        if (this.progress >= 100.0f) {
            if (this.parent.fragment.progressWheel != null) {
                this.parent.fragment.progressWheel.setVisibility(View.GONE);
            }
            return;
        }
        if (this.parent.fragment.progressWheel != null) {
            this.parent.fragment.progressWheel.setVisibility(View.VISIBLE);
        }
        // The Handler binds to the UI looper because this code runs through runOnUiThread. Each
        // report below 100 queues its own hide 5 s later.
        new Handler().postDelayed(new BufferingHideDelayRunnable(this), 5000L);
    }
}
