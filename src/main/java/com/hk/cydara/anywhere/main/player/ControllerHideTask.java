/*
 * Hides the player controls when run, but only while the activity is still alive, so a post that
 * runs after onDestroy does nothing.
 */
package com.hk.cydara.anywhere.main.player;

final class ControllerHideTask
  implements Runnable
{
  final SimplePlayerActivity activity;

  ControllerHideTask(SimplePlayerActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void run() {
    if (this.activity.alive)
      this.activity.setControllerVisible(false);
  }
}
