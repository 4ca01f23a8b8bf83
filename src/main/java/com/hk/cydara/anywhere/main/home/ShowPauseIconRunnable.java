/*
 * Runs on the UI thread after monitoring starts or resumes on playback. It hides the progress
 * wheel if present and shows the pause icon, so the next tap pauses.
 */
package com.hk.cydara.anywhere.main.home;

import android.view.View;

import com.cydara.anywhere.otto.R;

final class ShowPauseIconRunnable implements Runnable {

    final LivePlayerListener parent;

    ShowPauseIconRunnable(LivePlayerListener pl) {
        this.parent = pl;
    }

    public final void run() {
        if (this.parent.fragment.progressWheel != null) {
            this.parent.fragment.progressWheel.setVisibility(View.GONE);
        }
        this.parent.fragment.playButton.setImageResource(R.drawable.player_pause);
    }
}
