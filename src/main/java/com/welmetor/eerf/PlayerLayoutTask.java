/*
 * Restores the content player after an ad. It hides the ad and cover views, sizes the player for
 * windowed or full-screen mode, and resumes content shortly before the saved position.
 */
package com.welmetor.eerf;

import android.util.Log;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.hk.cydara.anywhere.utils.ScreenUtils;

final class PlayerLayoutTask
  implements Runnable
{
  final DramaActivity activity;
  
  PlayerLayoutTask(DramaActivity paramDramaActivity)
  {
    this.activity = paramDramaActivity;
  }
  
  @Override
  public final void run()
  {
    this.activity.playerLayout.setVisibility(0);
    this.activity.adPlayerView.setVisibility(8);
    this.activity.coverView.setVisibility(8);
    int i;
    int j;
    if (!this.activity.fullScreen)
    {
      i = ScreenUtils.getScreenWidth(this.activity);
      // Windowed mode uses a 16:9 box at screen width; for example, 1080 wide gives 607 high.
      j = i * 9 / 16;
    }
    else
    {
      i = ScreenUtils.getDisplayWidth(this.activity);
      j = ScreenUtils.getDisplayHeight(this.activity);
      // full screen is landscape, so the longer side is the width
      if (i < j)
      {
        // Example: a 1080 by 1920 display becomes 1920 wide by 1080 high.
        int k = j;
        j = i;
        i = k;
      }
      Log.i(DramaActivity.TAG, "playad  w " + i + " h" + j);
    }
    LinearLayout.LayoutParams localLayoutParams1 = new LinearLayout.LayoutParams(i, j);
    this.activity.screenLayout.setLayoutParams(localLayoutParams1);
    RelativeLayout.LayoutParams localLayoutParams2 = new RelativeLayout.LayoutParams(i, j);
    this.activity.player.mVRoot.setLayoutParams(localLayoutParams2);
    this.activity.player.clear();
    // Raising small positions to 5 keeps the seek target at 0 or above, and the raised value is
    // saved back. So position 3 becomes 5 and seeks to 0, while 120 seeks to 115.
    if (this.activity.playPosition <= 5) {
      this.activity.playPosition = 5;
    }
    // resume a few seconds before the position where the ad started
    this.activity.player.seekToSecond(this.activity.playPosition - 5);
    this.activity.player.onResume();
  }
}
