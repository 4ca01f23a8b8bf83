/*
 * Runnable that triggers the activity's ad video polling each time it runs.
 */
package com.welmetor.eerf;

final class PlaybackResumeTask
  implements Runnable
{
  final DramaActivity activity;
  
  PlaybackResumeTask(DramaActivity paramDramaActivity)
  {
    this.activity = paramDramaActivity;
  }
  
  @Override
  public final void run()
  {
    this.activity.pollingAdVideo();
  }
}
