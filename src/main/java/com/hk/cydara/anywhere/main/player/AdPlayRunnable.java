/*
 * Starts playback of a direct ad video in the activity's sample player. It creates a fresh bottom
 * overlay, shows the ad views, hides the content player and cover, and sizes the player. It then
 * loads adContent.item as the player's URI and sends an analytics request event, marked mid-roll
 * or pre-roll by adContentFlag.
 */
package com.hk.cydara.anywhere.main.player;

import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.hk.cydara.anywhere.utils.ScreenUtils;
import com.hk.cydara.anywhere.view.BottomControllerPopup;
import com.cydara.v3.sdk.analytics.AnalyticsTracker;

final class AdPlayRunnable implements Runnable {
    final VodDetailActivity activity;

    AdPlayRunnable(VodDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Log.i("VodDetailActivity", "play ad " + this.activity.adContent.item);
        this.activity.adOverlay = new BottomControllerPopup(this.activity.screenLayout);
        this.activity.adPlayerView.setVisibility(View.VISIBLE);
        this.activity.sampleVideoPlayer.setVisibility(View.VISIBLE);
        this.activity.playerContainer.setVisibility(View.GONE);
        this.activity.coverView.setVisibility(View.GONE);
        int adWidth;
        int adHeight;
        if (this.activity.fullScreen) {
            adWidth = ScreenUtils.getScreenWidth(activity);
            adHeight = ScreenUtils.getScreenHeight(activity);
            // Use landscape dimensions
            if (adWidth < adHeight) {
                // XOR swap of the two sizes: a portrait 1080x1920 screen becomes width 1920,
                // height 1080.
                adHeight ^= adWidth;
                adWidth ^= adHeight;
                adHeight = adWidth ^ adHeight;
            }
        } else {
            adWidth = ScreenUtils.getDisplayWidth(activity);
            // Outside fullscreen the ad is 16:9 at display width: 1080 wide gives 1080 * 9 / 16 =
            // 607 high after integer division.
            adHeight = (adWidth * 9) / 16;
        }
        RelativeLayout.LayoutParams adParam = new RelativeLayout.LayoutParams(adWidth, adHeight);
        this.activity.sampleVideoPlayer.setLayoutParams(adParam);
        try {
            this.activity.sampleVideoPlayer.setVideoURI(Uri.parse(this.activity.adContent.item));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // start runs even when setting the URI threw, since the exception is only printed.
        this.activity.sampleVideoPlayer.start();
        this.activity.sampleVideoPlayer.setZOrderOnTop(true);
        AnalyticsTracker.sendEvent(this.activity.adContentFlag ? "ANDROIDS_DFP_MIDROL" : "ANDROIDS_DFP_PREROL", "REQUEST", this.activity.adContent.item, 0L);
    }
}
