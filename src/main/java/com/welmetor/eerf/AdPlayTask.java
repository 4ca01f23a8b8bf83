/*
 * Switches the drama screen from the main player to the ad video view and starts the ad. The main
 * player is cleared and paused, the ad views are shown, and the player layout and cover are
 * hidden. The ad view is then sized and the ad URI loaded and started, and a REQUEST analytics
 * event is sent. Because it touches views, it has to run on the UI thread.
 */
package com.welmetor.eerf;

import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.cydara.v3.sdk.ads.AdContentBean;
import com.cydara.v3.sdk.analytics.AnalyticsTracker;
import com.hk.cydara.anywhere.utils.ScreenUtils;
import com.hk.cydara.anywhere.view.BottomControllerPopup;

final class AdPlayTask implements Runnable {
    final DramaActivity activity;
    final AdContentBean adBean;

    AdPlayTask(DramaActivity activity, AdContentBean adBean) {
        this.activity = activity;
        this.adBean = adBean;
    }

    public void run() {
        if(activity.player!=null) {
            activity.player.clear();
            activity.player.hideLogo();
            activity.player.pause();
        }

        // A new popup is built for every ad, and AdProgressUpdateTask writes the countdown into
        // it.
        activity.adDialog = new BottomControllerPopup(activity.screenLayout);
        Log.i(DramaActivity.TAG, "play ad " + adBean.item);
        activity.adPlayerView.setVisibility(View.VISIBLE);
        activity.videoPlayer.setVisibility(View.VISIBLE);
        activity.playerLayout.setVisibility(View.GONE);
        activity.coverView.setVisibility(View.GONE);
        int width,height;
        // Windowed mode uses a 16:9 box across the portrait width. For example, a width of 1080
        // gives 1080*9/16 = 607 with integer division.
        if(!activity.fullScreen) {
            width = ScreenUtils.getPortraitWidth(activity);
            height = width * 9 / 16;
        } else {
            width = ScreenUtils.getScreenWidth(activity);
            height = ScreenUtils.getScreenHeight(activity);
            // In full screen the larger side becomes the width, so 1080x1920 is swapped to
            // 1920x1080.
            if(width < height) {
                int temp = height;
                height = width;
                width = temp;
            }
        }
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(width, height);
        activity.videoPlayer.setLayoutParams(p);

        // Any exception from building or setting the URI, including one from a null adContent, is
        // printed, and start is still called.
        try {
            activity.videoPlayer.setVideoURI(Uri.parse(activity.adContent.item));
        } catch(Exception e) {
            e.printStackTrace();
        }
        activity.videoPlayer.start();
        activity.videoPlayer.setZOrderOnTop(true);
        // The REQUEST event carries the value 0 and is labelled with adBean.item, while the URI
        // above is read from activity.adContent.
        AnalyticsTracker.sendEvent(activity.adMidRoll?"ANDROIDS_DFP_MIDROL":"ANDROIDS_DFP_PREROL", "REQUEST", adBean.item, 0L);
    }
}
