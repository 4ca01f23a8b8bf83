/*
 * Sets the play button to the play image on the UI thread, posted every time the player reports a
 * pause.
 */
package com.hk.cydara.anywhere.main.player;

import com.cydara.anywhere.otto.R;

final class ShowPlayIconTask implements Runnable {
    final PlayerEventListener2 outer;
    ShowPlayIconTask(PlayerEventListener2 outer) {
        this.outer = outer;
    }
    @Override
    public final void run() {
        outer.activity.playButton
                .setImageResource(R.drawable.player_play);
    }
}
