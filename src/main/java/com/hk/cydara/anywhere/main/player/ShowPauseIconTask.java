/*
 * Sets the play button to the pause image on the UI thread, posted when content playback resumes
 * outside midRollDone.
 */
package com.hk.cydara.anywhere.main.player;

import com.cydara.anywhere.otto.R;

final class ShowPauseIconTask implements Runnable {
    final PlayerEventListener2 outer;
    ShowPauseIconTask(PlayerEventListener2 outer) {
        this.outer = outer;
    }
    @Override
    public final void run() {
        outer.activity.playButton
                .setImageResource(R.drawable.player_pause);
    }
}
