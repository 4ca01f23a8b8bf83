/*
 * Swaps the screen to the ad video player and sizes it, reaching the activity through the ad event
 * handler's owner. Windowed mode uses a 16:9 box at screen width; full screen uses the display
 * size with the longer side as the width.
 */
package com.welmetor.eerf;

import android.widget.RelativeLayout;

import com.hk.cydara.anywhere.utils.ScreenUtils;

final class ResizeVideoTask
  implements Runnable
{
  final AdEventHandler adEventHandler;
  
  ResizeVideoTask(AdEventHandler paramAdEventHandler)
  {
    this.adEventHandler = paramAdEventHandler;
  }
  
  @Override
  public final void run()
  {
    // The content layout is hidden first so only the ad video is visible.
    this.adEventHandler.owner.activity.playerLayout.setVisibility(8);
    this.adEventHandler.owner.activity.adPlayerView.setVisibility(0);
    this.adEventHandler.owner.activity.videoPlayer.setVisibility(0);
    this.adEventHandler.owner.activity.coverView.setVisibility(8);
    int i;
    int j;
    if (!this.adEventHandler.owner.activity.fullScreen)
    {
      i = ScreenUtils.getScreenWidth(this.adEventHandler.owner.activity);
      j = i * 9 / 16;
    }
    else
    {
      i = ScreenUtils.getDisplayWidth(this.adEventHandler.owner.activity);
      j = ScreenUtils.getDisplayHeight(this.adEventHandler.owner.activity);
      // full screen is landscape, so the longer side is the width
      if (i < j)
      {
        int k = j;
        j = i;
        i = k;
      }
    }
    RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(i, j);
    // Example: windowed at a 720-pixel screen width, the player gets 720 by 405.
    this.adEventHandler.owner.activity.videoPlayer.setLayoutParams(localLayoutParams);
  }
}
