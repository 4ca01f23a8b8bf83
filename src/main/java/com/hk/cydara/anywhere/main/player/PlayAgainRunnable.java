/*
 * Restarts playback of the current media from position 0 while needPlayAgain is set, counting each
 * run in retryCount.
 */
package com.hk.cydara.anywhere.main.player;

import android.util.Log;

final class PlayAgainRunnable implements Runnable {
    final LivePlayerActivity activity;

    PlayAgainRunnable(LivePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.needPlayAgain) {
            // Retry playback at most 5 times
            if (activity.retryCount < 5) {
                // The count rises even when the player is null or the activity is finishing, so
                // those skipped runs still use up attempts. At retryCount 4 one more try happens;
                // at 5 none does.
                activity.retryCount++;

                if (activity.player != null && !activity.isFinishing()) {
                    activity.player.startPlay(activity.mediaBean, 0);
                }
            }
        } else {
            Log.i("LivePlayerActivity", "run: mNeedPlayAgain = " + activity.needPlayAgain);
        }
    }
}
