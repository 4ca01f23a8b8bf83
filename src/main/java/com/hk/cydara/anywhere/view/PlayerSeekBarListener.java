/*
 * Relays seek bar touches on the bottom bar to the controller's PlayerControlListener: live user
 * moves, the start of a drag and the end of a drag.
 */
package com.hk.cydara.anywhere.view;

import android.widget.SeekBar;

final class PlayerSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final PlayerBottomController controller;

    PlayerSeekBarListener(PlayerBottomController out) {
        this.controller = out;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only changes made by the user are forwarded, so progress set through updateProgress does
        // not echo back to the host.
        if (fromUser && this.controller.listener != null) {
            this.controller.listener.onVolumeChanged(progress);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        this.controller.listener.onMenuRequested();
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // At the end of a drag the host first gets the final position, then onStop, in that order.
        if (this.controller.listener != null) {
            this.controller.listener.onProgressChanged(seekBar.getProgress());
        }
        this.controller.listener.onStop();
    }
}
