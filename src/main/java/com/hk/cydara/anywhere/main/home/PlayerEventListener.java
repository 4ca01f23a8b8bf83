/*
 * Turns gestures on the live player into fragment actions. A single tap toggles the controls on
 * the UI thread, and a double tap presses play. Vertical drags change volume, or brightness in
 * full screen only. When a gesture ends, the new levels are saved and the HUD is scheduled to
 * close. Horizontal seeking does nothing.
 */
package com.hk.cydara.anywhere.main.home;

import com.hk.cydara.anywhere.player.GestureCallback;

final class PlayerEventListener implements GestureCallback {

    final LiveFragment owner;

    PlayerEventListener(LiveFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onSingleTap() {
        // The toggle is skipped once the activity is null or finishing.
        if (owner.getActivity() != null && !owner.getActivity().isFinishing()) {
            owner.getActivity().runOnUiThread(new ControlsToggleRunnable(this));
        }
    }

    @Override
    public final void adjustVolume(float posY) {
        owner.volumeController.adjustVolume(posY);
        // The HUD label is the current volume as a percentage of the maximum, and the raw current
        // volume is passed alongside it.
        owner.hudView.show(true, ((owner.volumeController.getCurrentVolume() * 100) /
                owner.volumeController.getMaxVolume()) + "",
                owner.volumeController.getCurrentVolume());
    }

    @Override
    public final void onGestureEnd() {
        owner.volumeController.resetVolumeBase();
        owner.brightnessController.saveBrightness();
        owner.hudView.scheduleDismiss();
    }

    @Override
    public final void onDoubleTap() {
        owner.playButton.performClick();
    }

    @Override
    public final void adjustBrightness(float posY) {
        if (owner.fullScreen) {
            owner.brightnessController.changeBrightness(posY);
            owner.hudView.show(false, owner.brightnessController.getBrightness() + "",
                    owner.brightnessController.getBrightness());
        }
    }

    @Override
    public final void seekBy(float posX) {

    }

}
