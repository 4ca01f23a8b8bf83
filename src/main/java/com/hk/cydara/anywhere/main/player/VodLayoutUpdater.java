/*
 * Switches the VOD screen from content to the ad player, reaching the activity through host.outer.
 * It resets the ad views, hides the progress wheel, cover and player container, and shows the ad
 * views. It then sizes the sample player from the display.
 */
package com.hk.cydara.anywhere.main.player;

import android.view.View;
import android.widget.RelativeLayout;

import com.hk.cydara.anywhere.utils.ScreenUtils;

final class VodLayoutUpdater implements Runnable {
    final AdEventHandler host;

    VodLayoutUpdater(AdEventHandler owner) {
        this.host = owner;
    }

    @Override
    public final void run() {
        host.outer.activity.resetAdViews();

        host.outer.activity.progressWheel.setVisibility(View.GONE);
        host.outer.activity.coverView.setVisibility(View.GONE);
        host.outer.activity.playerContainer.setVisibility(View.GONE);
        host.outer.activity.adPlayerView.setVisibility(View.VISIBLE);
        host.outer.activity.sampleVideoPlayer.setVisibility(View.VISIBLE);

        // Size the player: 16:9 when not fullscreen, otherwise the full screen in landscape
        int width;
        int height;
        if (!host.outer.activity.fullScreen) {
            width  = ScreenUtils.getDisplayWidth(host.outer.activity);
            // Outside fullscreen the height follows the width at 16:9 with integer division. For
            // example, 1080 wide gives 1080*9/16 = 607.
            height = (width * 9) / 16;
        } else {
            width  = ScreenUtils.getScreenWidth(host.outer.activity);
            height = ScreenUtils.getScreenHeight(host.outer.activity);
            // The larger side is moved into width so fullscreen is always landscape; for example,
            // 1080x1920 becomes 1920x1080.
            if (width < height) {
                int temp = height;
                height = width;
                width  = temp;
            }
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        host.outer.activity.sampleVideoPlayer.setLayoutParams(params);
    }
}
