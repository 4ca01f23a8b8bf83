/*
 * Handles clicks on the bottom bar's buttons by view id and reports them to the controller's
 * PlayerControlListener, doing nothing when no listener is set.
 */
package com.hk.cydara.anywhere.view;

import android.view.View;

import com.hk.cydara.anywhere.main.PlayerControlListener;
import com.cydara.anywhere.otto.R;

final class PlayerClickListener implements View.OnClickListener {
    final PlayerBottomController controller;

    PlayerClickListener(PlayerBottomController out) {
        this.controller = out;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            // The same onStart call is made whether playback is running or paused; the host
            // decides what a press means.
            case R.id.playerPlayPause:
                if (this.controller.listener != null) {
                    this.controller.listener.onStart();
                    return;
                }
                return;
            case R.id.playerSelect:
                if (this.controller.listener != null) {
                    PlayerControlListener selectListener = this.controller.listener;
                    return;
                }
                return;
            default:
                return;
        }
    }
}
