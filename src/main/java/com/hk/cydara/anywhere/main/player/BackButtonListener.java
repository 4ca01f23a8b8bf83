/*
 * Back button handler: in fullscreen it only leaves fullscreen, so a second press is needed to
 * close the activity; otherwise it finishes the activity.
 */
package com.hk.cydara.anywhere.main.player;

import android.view.View;

final class BackButtonListener implements View.OnClickListener {
    final VodDetailActivity activity;

    BackButtonListener(VodDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (this.activity.fullScreen) {
            this.activity.toggleFullScreen();
        } else {
            this.activity.finish();
        }
    }
}
