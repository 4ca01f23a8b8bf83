/*
 * Ends ad mode and returns to content. It clears and hides the sample ad player, dismisses the
 * overlay and restores the content player container. It then sets the logo and resumes or starts
 * the title.
 */
package com.hk.cydara.anywhere.main.player;

import android.view.View;

final class AdResetRunnable implements Runnable {
    final VodDetailActivity activity;

    AdResetRunnable(VodDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (this.activity.sampleVideoPlayer != null) {
            this.activity.sampleVideoPlayer.setVideoURI(null);
            this.activity.sampleVideoPlayer.setVisibility(View.GONE);
        }
        if (this.activity.adOverlay != null) {
            this.activity.adOverlay.dismiss();
            this.activity.adOverlay = null;
        }
        this.activity.coverView.setVisibility(View.GONE);
        this.activity.adPlayerView.setVisibility(View.GONE);
        this.activity.playerContainer.setVisibility(View.VISIBLE);
        if (this.activity.player != null && this.activity.product != null) {
            // A logo_flag of 1 hides the logo; any other value shows the pay_video_overlay logo.
            if (this.activity.product.logo_flag == 1) {
                this.activity.player.hideLogo();
            } else {
                this.activity.player.showLogo("pay_video_overlay");
            }
            // A saved position above 0 resumes through startVideo; 0 or less starts playback anew
            // through playVod.
            if (this.activity.playPositionSec > 0) {
                this.activity.startVideo();
            } else {
                this.activity.playVod();
            }
        }
    }
}
