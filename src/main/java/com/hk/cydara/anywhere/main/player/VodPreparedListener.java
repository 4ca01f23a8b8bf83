/*
 * When the player is prepared, logs the event and runs the prepared-UI updates on the UI thread;
 * while an ad runs, it also raises the sample video surface.
 */
package com.hk.cydara.anywhere.main.player;

import android.media.MediaPlayer;
import android.util.Log;

final class VodPreparedListener implements MediaPlayer.OnPreparedListener {
  final VodDetailActivity activity;

  VodPreparedListener(VodDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onPrepared(MediaPlayer player) {
    Log.i("VodDetailActivity", "mVideoPlayer onPrepared ");
    activity.runOnUiThread(new PreparedUiRunnable(this));
    // runOnUiThread runs at once when already on the UI thread, and in that case
    // PreparedUiRunnable has set adRunning before this check.
    if (activity.adRunning) activity.runOnUiThread(new TopOrderRunnable(this));
  }
}
