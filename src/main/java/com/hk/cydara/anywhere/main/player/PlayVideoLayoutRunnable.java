/*
 * Shows the main player in place of the ad and cover views, sizes it like the ad layout, and
 * resumes content. If a seek target lies ahead of the current position while ads are loading,
 * playback restarts from playPositionSec. Otherwise the player is cleared, seeked to five seconds
 * before the saved position, and resumed.
 */
package com.hk.cydara.anywhere.main.player;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.hk.cydara.anywhere.utils.ScreenUtils;

final class PlayVideoLayoutRunnable implements Runnable {
  final VodDetailActivity activity;

  PlayVideoLayoutRunnable(VodDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    activity.playerContainer.setVisibility(View.VISIBLE);
    activity.adPlayerView.setVisibility(View.GONE);
    activity.coverView.setVisibility(View.GONE);
    int width, height;
    if(!activity.fullScreen) {
      width = ScreenUtils.getSmallScreenWidth(activity);
      // Same 16:9 rule as the ad layout; a width of 1080 gives 1080*9/16 = 607 with integer
      // division.
      height = width * 9 / 16;
    } else {
      width = ScreenUtils.getScreenWidth(activity);
      height = ScreenUtils.getScreenHeight(activity);
      if(width<height){
        int temp=height;
        height=width;
        width=temp;
      }
      Log.i("VodDetailActivity","playad  w "+width+" h"+height);
    }
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width,height);
    activity.screenLayout.setLayoutParams(layoutParams);
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
    activity.player.setSmallScreenSize(width, height);
    activity.player.mVRoot.setLayoutParams(params);
    if (activity.seekPosition > activity.player.getCurSecond() && activity.loadingAds) {
      activity.player.startPlay(activity.playSource, activity.playPositionSec);
      return;
    }
    activity.player.clear();
    // A saved position of 120 seeks to 115. At 5 or less it seeks to 0 and sets playPositionSec to
    // 5.
    if (activity.playPositionSec > 5) {
      activity.player.seekToSecond(activity.playPositionSec - 5);
    } else {
      activity.playPositionSec = 5;
      activity.player.seekToSecond(0);
    }
    activity.tryResumePlayer();
  }
}
