/*
 * Runs on the UI thread after a pause and shows the play icon, so the button offers to resume.
 */
package com.hk.cydara.anywhere.main.home;

import com.cydara.anywhere.otto.R;

final class ResetPlayIconRunnable implements Runnable {

    final LivePlayerListener parent;

    ResetPlayIconRunnable(LivePlayerListener lp) {
        this.parent = lp;
    }

    @Override
    public final void run() {
        this.parent.fragment.playButton.setImageResource(R.drawable.player_play);
    }
}
