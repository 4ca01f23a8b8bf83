/*
 * Runnable that shows the player controls on the activity when run.
 */
package com.welmetor.eerf;

final class ShowControlsTask
  implements Runnable
{
  final DramaActivity activity;
  
  ShowControlsTask(DramaActivity paramDramaActivity)
  {
    this.activity = paramDramaActivity;
  }
  
  @Override
  public final void run()
  {
    this.activity.showControls(true);
  }
}
