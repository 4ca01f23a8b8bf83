/*
 * Runs on the UI thread after the player stops and shows the play icon, skipping the change when
 * playButton is null.
 */
package com.hk.cydara.anywhere.main.home;

import com.cydara.anywhere.otto.R;

final class ShowPlayIconRunnable implements Runnable {

    final LivePlayerListener parent;

    ShowPlayIconRunnable(LivePlayerListener lp) {
        this.parent = lp;
    }

    public final void run() {
        if (this.parent.fragment.playButton != null) {
            this.parent.fragment.playButton.setImageResource(R.drawable.player_play);
        }
    }
}
