/*
 * Drives the player, seek bar and handler tasks of SimplePlayerActivity in response to its bottom
 * controller. Seeking refreshes the seek bar from the player and enforces the VIP preview limit.
 * onMenuRequested starts a one-second loop of PlaybackTickTask that keeps cancelling the
 * controller hide task. onStop removes that loop and schedules the hide four seconds later, all on
 * the handler from ToastUtil.getInstance().
 */
package com.hk.cydara.anywhere.main.player;

import com.cydara.anywhere.otto.R;
import com.base.util.ToastUtil;
import com.hk.cydara.anywhere.main.PlayerControlListener;

final class ControlPanelListener
  implements PlayerControlListener
{
  final SimplePlayerActivity activity;

  ControlPanelListener(SimplePlayerActivity activity)
  {
    this.activity = activity;
  }

  /**
   * Works as a play/pause toggle: a playing player is paused, and any other state resumes it.
   */
  @Override
  public final void onStart()
  {
    if (this.activity.player != null)
      if (this.activity.player.isPlaying())
      {
        this.activity.player.onPause();
      }
      else
        this.activity.player.onResume();
  }

  /**
   * Seeks to the given second, then checks the VIP preview limit. Nothing is done to the player
   * when there is none.
   */
  @Override
  public final void onProgressChanged(int paramInt)
  {
    if ((this.activity.player != null) && (this.activity.player.getMediaBean() != null))
    {
      // The player is cleared before the seek, then resumed so playback goes on from the new
      // second.
      this.activity.player.clear();
      this.activity.player.seekToSecond(paramInt);
      this.activity.player.onResume();
      // A duration of zero or less leaves the bar at 0 of 0 instead of showing a position.
      if (this.activity.player.getDurationSecond() > 0)
      {
        this.activity.seekBar.setDuration(this.activity.player.getDurationSecond());
        this.activity.seekBar.updateProgress(this.activity.player.getCurSecond());
      }
      else {
        this.activity.seekBar.setDuration(0);
        this.activity.seekBar.updateProgress(0);
      }
      this.activity.seekBar.setPlaying(this.activity.player.isPlaying());
    }
    // past the preview limit non-VIP users are stopped and asked to authenticate
    if ((this.activity.player != null) && (this.activity.vipRestricted) && (paramInt >= this.activity.vipPreviewSeconds))
    {
      // Example: with vipRestricted set and vipPreviewSeconds at its default of 100, a seek to 120
      // stops the player and shows the auth dialog, whose PlayerExitCallback then exits the
      // activity.
      this.activity.player.stop();
      this.activity.authDialog.setTitle(R.string.play_need_vip);
      this.activity.authDialog.show();
    }
  }

  @Override
  public final void onStop()
  {
    ToastUtil.getInstance().getHandler().removeCallbacks(this.activity.progressTickTask);
    ToastUtil.getInstance().getHandler().postDelayed(this.activity.controllerHideTask, 4000L);
  }

  @Override
  public final void onVolumeChanged(int paramInt)
  {
    this.activity.seekBar.updateProgress(paramInt);
  }

  @Override
  public final void onMenuRequested()
  {
    ToastUtil.getInstance().getHandler().removeCallbacks(this.activity.controllerHideTask);
    ToastUtil.getInstance().getHandler().postDelayed(this.activity.progressTickTask, 1000L);
  }
}
