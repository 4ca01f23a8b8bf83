package com.hk.cydara.anywhere.main.home;

import android.view.View;

/**
 * The top-left button, shown only in full screen (R.id.left, as in the other players): it leaves
 * full screen.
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
