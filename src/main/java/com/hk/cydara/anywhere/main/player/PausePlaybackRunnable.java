/*
 * Pauses the detail activity's player if one exists, then refreshes progress; the refresh runs
 * even when player is null.
 */
package com.hk.cydara.anywhere.main.player;

final class PausePlaybackRunnable implements Runnable {
  final VodDetailActivity activity;

  PausePlaybackRunnable(VodDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    if (activity.player != null) {
      activity.player.onPause();
    }
    activity.updateProgress();
  }
}
