/*
 * Toggles the live fragment's player controls on the UI thread, using the fullscreen button's
 * visibility as the shown state. Showing the controls schedules an auto-hide after 5000 ms. The
 * pending hide is cancelled first, so only the latest schedule applies.
 */
package com.hk.cydara.anywhere.main.home;

import android.view.View;

import com.base.util.ToastUtil;

final class ControlsToggleRunnable implements Runnable {

    final PlayerEventListener parent;

    ControlsToggleRunnable(PlayerEventListener parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        ToastUtil.getInstance().getHandler().removeCallbacks(parent.owner.hideControlsRunnable);
        if (parent.owner.fullscreenButton.getVisibility() == View.VISIBLE) {
            LiveFragment.hideControls(parent.owner);
        } else {
            LiveFragment.showControls(parent.owner);
            ToastUtil.getInstance().getHandler().postDelayed(parent.owner.hideControlsRunnable, 5000);
        }
    }

}
