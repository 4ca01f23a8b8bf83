/*
 * Maps gestures on the detail activity to brightness, volume, full-screen toggling, overlay hiding
 * and a stored horizontal amount. screenScaler shows the level while brightness or volume changes.
 */
package com.hk.cydara.anywhere.main.player;

import android.util.Log;

import com.hk.cydara.anywhere.player.GestureCallback;

final class VodGestureListener implements GestureCallback {
  final VodDetailActivity activity;

  VodGestureListener(VodDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void adjustBrightness(float brightness) {
    activity.loadingHelper.changeBrightness(brightness);
    activity.screenScaler.show(false, activity.loadingHelper.getBrightness() + "", activity.loadingHelper.getBrightness());
  }

  @Override
  public final void adjustVolume(float volume) {
    activity.adPlayerHelper.adjustVolume(volume);
    // The volume text is a whole percent; current 3 of max 15 shows 20.
    activity.screenScaler.show(true, activity.adPlayerHelper.getCurrentVolume() * 100 / activity.adPlayerHelper.getMaxVolume() + "", activity.adPlayerHelper.getCurrentVolume());
  }

  @Override
  public final void onDoubleTap() {
    activity.toggleFullScreen();
  }

  @Override
  public final void onGestureEnd() {
    activity.adPlayerHelper.resetVolumeBase();
    activity.screenScaler.scheduleDismiss();
  }

  @Override
  public final void onSingleTap() {
    // Single-tap work is handed to a PlayerHideRunnable on the UI thread.
    activity.runOnUiThread(new PlayerHideRunnable(this));
  }

  @Override
  public final void seekBy(float duration) {
    Log.i("VodDetailActivity", "horizontal " + duration);
    // The horizontal amount is only stored in scaleFactor; this method performs no seek.
    activity.scaleFactor = duration;
  }
}
