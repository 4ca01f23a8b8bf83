/*
 * Posted to the UI thread from onPlayerPaused to set the play button image to the play drawable.
 */
package com.welmetor.eerf;

import com.cydara.anywhere.otto.R;

final class ShowPlayIconTask implements Runnable {
    final DramaPlayerListener listener;

    ShowPlayIconTask(DramaPlayerListener listener) {
        this.listener = listener;
    }

    public final void run() {
        listener.activity.playButton.setImageResource(R.drawable.player_play);
    }
}
