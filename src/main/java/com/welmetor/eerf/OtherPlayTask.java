/*
 * Switches from the ad view to the content player and sizes the player to a 16:9 box at screen
 * width. It then shows the bottom and menu views and starts the current play item by its media URL
 * and title.
 */
package com.welmetor.eerf;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.hk.cydara.anywhere.utils.ScreenUtils;

final class OtherPlayTask
  implements Runnable
{
  final DramaActivity activity;
  
  OtherPlayTask(DramaActivity paramDramaActivity)
  {
    this.activity = paramDramaActivity;
  }
  
  @Override
  public final void run()
  {
    this.activity.adPlayerView.setVisibility(8);
    this.activity.playerLayout.setVisibility(0);
    int i = ScreenUtils.getScreenWidth(this.activity);
    // The height uses integer math: a 1080-pixel width gives 9720 / 16 = 607 pixels.
    int j = i * 9 / 16;
    LinearLayout.LayoutParams localLayoutParams1 = new LinearLayout.LayoutParams(i, j);
    this.activity.screenLayout.setLayoutParams(localLayoutParams1);
    RelativeLayout.LayoutParams localLayoutParams2 = new RelativeLayout.LayoutParams(i, j);
    this.activity.player.mVRoot.setLayoutParams(localLayoutParams2);
    this.activity.bottomView.setVisibility(0);
    this.activity.playerMenuView.setVisibility(0);
    this.activity.titleView.setText(this.activity.playItem.title);
    this.activity.player.startPlayOther(this.activity.playItem.media_url, this.activity.playItem.title, false);
  }
}
