package com.hk.cydara.anywhere.main.home;

import android.view.View;

/**
 * Back button handler, which restarts the player in the same way as reload.
 */
final class BackClickListener
implements View.OnClickListener {
    final LiveFragment fragment;

    BackClickListener(LiveFragment liveFragment) {
        this.fragment = liveFragment;
    }

    public final void onClick(View view) {
        this.fragment.toggleFullScreen();
    }
}
