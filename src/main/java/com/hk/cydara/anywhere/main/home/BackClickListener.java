package com.hk.cydara.anywhere.main.home;

import android.view.View;

/**
 * The full-screen button (R.id.full): it enters or leaves full screen.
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
