/*
 * Handles the play/pause button using the fragment's playing flag. It flips the flag, swaps the
 * icon, and pauses or resumes the player. The player's pause, resume and stop callbacks also set
 * the flag.
 */
package com.hk.cydara.anywhere.main.home;

import android.view.View;

import com.cydara.anywhere.otto.R;

final class PlayPauseClickListener implements View.OnClickListener {

    final LiveFragment fragment;

    PlayPauseClickListener(LiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (this.fragment.playing) {
            this.fragment.playing = false;
            this.fragment.playButton.setImageResource(R.drawable.player_play);
            this.fragment.player.onPause();
            return;
        }
        this.fragment.playing = true;
        this.fragment.player.onResume();
        this.fragment.playButton.setImageResource(R.drawable.player_pause);
    }
}
