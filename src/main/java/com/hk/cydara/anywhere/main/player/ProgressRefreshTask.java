/*
 * Refreshes the seek bar from the player every 300 ms while the activity is alive and the bar is
 * showing. setControllerVisible(true) starts the loop and setControllerVisible(false) removes it,
 * and once the bar is hidden the task stops reposting itself.
 */
package com.hk.cydara.anywhere.main.player;

import com.base.util.ToastUtil;

final class ProgressRefreshTask
  implements Runnable
{
  final SimplePlayerActivity activity;

  ProgressRefreshTask(SimplePlayerActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void run() {
    if (this.activity.alive)
    {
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
      if (this.activity.seekBar.isShowing())
      {
        ToastUtil.getInstance().getHandler().postDelayed(this.activity.progressRefreshTask, 300L);
      }
    }
  }
}
