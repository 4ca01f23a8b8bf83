/*
 * Prepares the player UI on the UI thread after the first successful play. It hides the cover
 * view. If a player exists, it enables landscape full screen, sets up audio and subtitle tracks
 * and applies the configured subtitle font size. It also builds a SubtitleDialog bound to that
 * player.
 */
package com.hk.cydara.anywhere.main.player;

import android.view.View;

import com.base.player.subtitle.SubtitleDialog;
import com.cydara.v3.sdk.parameter.ParameterManager;

final class InitPlaybackTask implements Runnable {
    final PlayerEventListener2 outer;
    InitPlaybackTask(PlayerEventListener2 outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        outer.activity.coverView.setVisibility(View.GONE);
        if (outer.activity.player != null) {
            outer.activity.player
                    .setFullScreenLandscape(true);
            outer.activity.player
                    .initAudioAndSubtitle();
            outer.activity.player
                    .setSubtitleFontSize(ParameterManager.subtitleFontSize);
            // Each run replaces playerMenuController with a new dialog.
            outer.activity.playerMenuController = new SubtitleDialog(
                    outer.activity,
                    outer.activity.player);
            outer.activity.playerMenuController
                    .setupViews();
            outer.activity.player.initAudioAndSubtitle();
        }
    }
}
