/*
 * Toggles the player controls: hides them if the bottom bar is visible, otherwise posts a UI
 * update.
 */
package com.hk.cydara.anywhere.main.player;

import android.view.View;

final class PlayerHideRunnable implements Runnable {
    final VodGestureListener holder;

    PlayerHideRunnable(VodGestureListener holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        // Cancels the pending auto-hide first so it cannot fire after this toggle.
        this.holder.activity.handler.removeCallbacks(this.holder.activity.hideOverlayRunnable);
        if (this.holder.activity.bottomBar.getVisibility() == View.VISIBLE) {
            this.holder.activity.hidePlayerControls();
        } else {
            this.holder.activity.postUiUpdate();
        }
    }
}
