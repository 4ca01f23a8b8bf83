/*
 * Routes player gestures to DramaActivity. A single tap toggles the controls on the UI thread, and
 * a double tap toggles full screen. Volume and brightness changes update the HUD with the new
 * level. Gesture end resets the volume base, saves brightness and schedules the HUD's dismissal.
 * seekBy only logs the distance.
 */
package com.welmetor.eerf;

import android.util.Log;

import com.hk.cydara.anywhere.player.GestureCallback;

final class DramaGestureListener implements GestureCallback {
    final DramaActivity activity;

    DramaGestureListener(DramaActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSingleTap() {
        Log.i(DramaActivity.TAG, "click");
        // showControls changes view visibility, so it is posted to the UI thread.
        activity.runOnUiThread(new ToggleControlsTask(this));
    }

    @Override
    public final void adjustVolume(float volume) {
        activity.volumeController.adjustVolume(volume);
        // The HUD text is current volume times 100 divided by max volume, which gives a
        // percentage.
        activity.hudView.show(true, "" + (activity.volumeController.getCurrentVolume() * 100 / activity.volumeController.getMaxVolume()), activity.volumeController.getCurrentVolume());
    }

    @Override
    public final void onGestureEnd() {
        activity.volumeController.resetVolumeBase();
        activity.brightnessController.saveBrightness();
        activity.hudView.scheduleDismiss();
    }

    @Override
    public final void adjustBrightness(float brightness) {
        activity.brightnessController.changeBrightness(brightness);
        activity.hudView.show(false, "" + activity.brightnessController.getBrightness(), activity.brightnessController.getBrightness());
    }

    @Override
    public final void onDoubleTap() {
        activity.toggleFullScreen();
    }

    @Override
    public final void seekBy(float seekDistance) {
        Log.i(DramaActivity.TAG, "horizontal " + seekDistance);
    }
}
