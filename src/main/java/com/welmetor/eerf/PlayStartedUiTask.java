/*
 * Runs on the UI thread after the first frame of main content and prepares the player screen.
 */
package com.welmetor.eerf;

import android.view.View;

import com.base.util.ToastUtil;
import com.base.player.subtitle.SubtitleDialog;
import com.cydara.v3.sdk.analytics.AnalyticsTracker;
import com.cydara.v3.sdk.parameter.ParameterManager;

/**
 * UI setup after the first frame. Hides the cover, configures subtitles, builds the subtitle menu.
 * The resume runnable is posted after 300 ms.
 */
final class PlayStartedUiTask implements Runnable {
    final DramaPlayerListener listener;

    PlayStartedUiTask(DramaPlayerListener listener) {
        this.listener = listener;
    }

    public final void run() {
        listener.activity.coverView.setVisibility(View.GONE);
        // When player is null, only the cover is hidden; the subtitle setup, the resume post and
        // the analytics event all need the player.
        if (listener.activity.player!=null)
        {
            listener.activity.player.setFullScreenLandscape(true);
            listener.activity.player.initAudioAndSubtitle();
            listener.activity.player.setSubtitleFontSize(ParameterManager.subtitleFontSize);
            // A fresh menuDialog replaces any earlier one on each first play. It is built after
            // initAudioAndSubtitle and the font size have been applied.
            listener.activity.menuDialog = new SubtitleDialog(listener.activity, listener.activity.player);
            listener.activity.menuDialog.setupViews();
            ToastUtil.getInstance().getHandler().postDelayed(listener.activity.resumeRunnable, 300L);
            // The label joins the drama id and title with an underscore, so id 12 and title X give
            // 12_X.
            String eventLabel = listener.activity.dramaBean.id + "_" + listener.activity.dramaBean.title;
            AnalyticsTracker.sendEvent("ANDROID_PLAYER", "PLAY_FREEZONE_VOD", eventLabel, 0L);
        }
    }
}
