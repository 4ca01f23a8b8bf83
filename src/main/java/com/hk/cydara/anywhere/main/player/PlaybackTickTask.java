/*
 * Keeps the controls up: each run cancels the pending hide task and reposts itself one second
 * later, until ControlPanelListener.onStop removes it.
 */
package com.hk.cydara.anywhere.main.player;

import com.base.util.ToastUtil;

final class PlaybackTickTask
  implements Runnable
{
  final SimplePlayerActivity activity;

  PlaybackTickTask(SimplePlayerActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void run() {
    ToastUtil.getInstance().getHandler().removeCallbacks(this.activity.controllerHideTask);
    ToastUtil.getInstance().getHandler().postDelayed(this.activity.progressTickTask, 1000L);
  }
}
