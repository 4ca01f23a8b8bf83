/*
 * Posted to the UI thread from onPlayerPlaying to set the play button image to the pause drawable.
 */
package com.welmetor.eerf;

import com.cydara.anywhere.otto.R;

final class ShowPauseIconTask implements Runnable {
    final DramaPlayerListener listener;

    ShowPauseIconTask(DramaPlayerListener listener) {
        this.listener = listener;
    }

    public final void run() {
        listener.activity.playButton.setImageResource(R.drawable.player_pause);
    }
}
