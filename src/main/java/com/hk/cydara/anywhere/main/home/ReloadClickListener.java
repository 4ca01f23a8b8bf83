package com.hk.cydara.anywhere.main.home;

import android.view.View;

/**
 * Reload button handler that restarts playback from scratch.
 */
final class ReloadClickListener
implements View.OnClickListener {
    final LiveFragment fragment;

    ReloadClickListener(LiveFragment liveFragment) {
        this.fragment = liveFragment;
    }

    public final void onClick(View view) {
        this.fragment.toggleFullScreen();
    }
}
