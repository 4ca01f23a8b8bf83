/*
 * Runnable that hides the player controls on the activity when run.
 */
package com.welmetor.eerf;

final class HideControlsTask
  implements Runnable
{
  final DramaActivity activity;
  
  HideControlsTask(DramaActivity paramDramaActivity)
  {
    this.activity = paramDramaActivity;
  }
  
  @Override
  public final void run()
  {
    this.activity.showControls(false);
  }
}
