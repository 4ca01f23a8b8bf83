/*
 * Sizes the player area for the current screen mode. Until authorization has answered, it also
 * starts playback from the saved offset and begins authorization. While an ad request is pending,
 * playback start is skipped, but the title update and authorization still run.
 */
package com.hk.cydara.anywhere.main.player;

import android.util.Log;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.hk.cydara.anywhere.utils.ScreenUtils;

import net.media.mpc;

final class PlayAdLayoutRunnable implements Runnable {
  final VodDetailActivity activity;

  PlayAdLayoutRunnable(VodDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    int width;
    int height;
    if(!activity.fullScreen) {
      width = ScreenUtils.getSmallScreenWidth(activity);
      // The small screen uses a 16:9 box from the small-screen width; 720 wide gives 720*9/16 =
      // 405 high.
      height = width * 9 / 16;
    } else {
      width = ScreenUtils.getScreenWidth(activity);
      height = ScreenUtils.getScreenHeight(activity);
      // The swap makes width the longer side, so full screen is always sized as landscape.
      if(width < height) {
        int temp = height;
        height = width;
        width = temp;
      }

      Log.i("VodDetailActivity", "playad  w " + width + " h" + height);
    }

    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
    activity.screenLayout.setLayoutParams(layoutParams);
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
    activity.player.setSmallScreenSize(width, height);
    activity.player.mVRoot.setLayoutParams(params);
    // The auth result handler sets authenFlag on any answer with an auth body, so a later layout
    // pass only resizes.
    if(!activity.authenFlag) {
      activity.playPositionSec = activity.playSourceOffset;

      mpc.getInstance().setAuthParam(activity.product.media_type, activity.product.mid, activity.product.pid, activity.serialNo);
      if(!activity.dfpPending) {
        activity.player.startPlay(activity.playSource, activity.playSourceOffset);
      }

      activity.updateTitle();
      activity.startAuthen();

      Log.i("VodDetailActivity", "start authenTime");
    }
  }
}
