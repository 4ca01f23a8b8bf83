/*
 * Keeps the time label and the saved play position in step with the seek bar. When the user lets
 * go after dragging, it seeks the content player unless an ad is pending. Each release shows the
 * controls and restarts a five-second timer for the resume runnable.
 */
package com.welmetor.eerf;

import android.widget.SeekBar;

import com.base.util.TimeUtils;
import com.base.util.ToastUtil;

final class SeekBarListener
  implements SeekBar.OnSeekBarChangeListener
{
  final DramaActivity activity;
  
  SeekBarListener(DramaActivity paramDramaActivity)
  {
    this.activity = paramDramaActivity;
  }
  
  @Override
  public final void onProgressChanged(SeekBar paramSeekBar, int paramInt, boolean paramBoolean)
  {
    // The fromUser flag marks a drag in progress; programmatic updates clear it.
    this.activity.playerReleased = paramBoolean;
    if (this.activity.player != null) {
      this.activity.timeView.setText(TimeUtils.formatSeconds(paramInt) + "/" + TimeUtils.formatSeconds(this.activity.player.getDurationSecond()));
    }
    // Only player-driven progress above 0 is saved, and not during ads, so ad playback does not
    // overwrite the content position.
    if ((!this.activity.playerReleased) && (!this.activity.adPlaying) && (paramInt > 0)) {
      this.activity.playPosition = paramInt;
    }
    if (this.activity.playerReleased) {
      ToastUtil.getInstance().getHandler().removeCallbacks(this.activity.resumeRunnable);
    }
  }
  
  @Override
  public final void onStartTrackingTouch(SeekBar paramSeekBar) {}
  
  @Override
  public final void onStopTrackingTouch(SeekBar paramSeekBar)
  {
    if ((!this.activity.adPlaying) && (paramSeekBar.getProgress() >= 0)) {
      this.activity.playPosition = paramSeekBar.getProgress();
    }
    // A user drag saves the dropped position even while an ad plays.
    if (this.activity.playerReleased) {
      this.activity.playPosition = paramSeekBar.getProgress();
    }
    if (this.activity.playerReleased)
    {
      // With an ad pending, the player is only paused and no seek is made.
      if (this.activity.hasPendingAd())
      {
        this.activity.player.onPause();
      }
      else if (this.activity.player.getUrl() != null)
      {
        this.activity.player.clear();
        this.activity.player.seekToSecond(paramSeekBar.getProgress());
        this.activity.player.onResume();
      }
    }
    // Clearing the flag here means the next programmatic update is not mistaken for a drag.
    this.activity.playerReleased = false;
    this.activity.showControls(true);
    ToastUtil.getInstance().getHandler().removeCallbacks(this.activity.resumeRunnable);
    ToastUtil.getInstance().getHandler().postDelayed(this.activity.resumeRunnable, 5000L);
  }
}
