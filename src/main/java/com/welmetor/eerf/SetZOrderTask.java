/*
 * Places the ad video surface on top of the window so it draws above other views.
 */
package com.welmetor.eerf;

final class SetZOrderTask
  implements Runnable
{
  final VideoPreparedListener listener;
  
  SetZOrderTask(VideoPreparedListener paramVideoPreparedListener)
  {
    this.listener = paramVideoPreparedListener;
  }
  
  @Override
  public final void run()
  {
    this.listener.activity.videoPlayer.setZOrderOnTop(true);
  }
}
