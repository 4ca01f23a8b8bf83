/*
 * Applies touch gestures on the player. Drags change volume or brightness and show the overlay
 * with the new level. The end of a gesture settles both values and schedules the overlay to close,
 * and a single tap toggles the controller layout. Seek and double tap do nothing.
 */
package com.hk.cydara.anywhere.main.player;

import android.view.View;

import com.hk.cydara.anywhere.player.GestureCallback;

final class PlayerControlsListener implements GestureCallback {
    final LivePlayerActivity activity;

    PlayerControlsListener(LivePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void seekBy(float delta) {
    }

    @Override
    public final void adjustVolume(float volume) {
        activity.volumeController.adjustVolume(volume);
        // The label is the current volume times 100 divided by the maximum, so 7 of 15 gives about
        // 46. The second argument is the unscaled volume times 100.
        activity.overlayView.show(true, "" + activity.volumeController.getCurrentVolume() * 100 / activity.volumeController.getMaxVolume(),
                activity.volumeController.getCurrentVolume() * 100);
    }

    @Override
    public final void adjustBrightness(float brightness) {
        activity.progressDialog.changeBrightness(brightness);
        activity.overlayView.show(false, "" + activity.progressDialog.getBrightness(),
                activity.progressDialog.getBrightness());
    }

    @Override
    public final void onDoubleTap() {
    }

    @Override
    public final void onGestureEnd() {
        // Runs once at the end of each gesture, after the adjustments, to settle volume and
        // brightness before the overlay closes.
        activity.volumeController.resetVolumeBase();
        activity.progressDialog.saveBrightness();
        activity.overlayView.scheduleDismiss();
    }

    @Override
    public final void onSingleTap() {
        if (activity.controllerLayout.getVisibility() == View.GONE) {
            activity.controllerLayout.setVisibility(View.VISIBLE);
        } else {
            activity.controllerLayout.setVisibility(View.GONE);
        }
        // Both calls read the new visibility, so the controls and the look-back icon are always
        // set opposite to each other.
        activity.setControlsVisible(activity.controllerLayout.getVisibility() == View.VISIBLE);
        activity.setLookBackIconVisible(activity.controllerLayout.getVisibility() != View.VISIBLE);
    }
}
