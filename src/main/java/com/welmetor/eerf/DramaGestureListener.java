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
        // Toggling control visibility touches views, so it is posted to the UI thread.
        activity.runOnUiThread(new ToggleControlsTask(this));
    }

    @Override
    public final void adjustVolume(float volume) {
        activity.playerController.changeVolume(volume);
        // The indicator shows volume as an integer percentage, so current 7 of max 15 displays
        // "46".
        activity.screenController.showIndicator(true, "" + (activity.playerController.getCurrentVolume() * 100 / activity.playerController.getMaxVolume()), activity.playerController.getCurrentVolume());
    }

    /**
     * Ends any pending volume and brightness change and hides the indicator, whichever gesture was
     * active.
     */
    @Override
    public final void onGestureEnd() {
        activity.playerController.finishVolumeChange();
        activity.sideMenu.finishBrightnessChange();
        activity.screenController.hideIndicator();
    }

    @Override
    public final void adjustBrightness(float brightness) {
        activity.sideMenu.changeBrightness(brightness);
        activity.screenController.showIndicator(false, "" + activity.sideMenu.getBrightness(), activity.sideMenu.getBrightness());
    }

    @Override
    public final void onDoubleTap() {
        activity.handleDoubleTap();
    }

    @Override
    public final void seekBy(float seekDistance) {
        // Horizontal seek gestures are only logged.
        Log.i(DramaActivity.TAG, "horizontal " + seekDistance);
    }
}
