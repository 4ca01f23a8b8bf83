/*
 * Drives the playback seek bar. It tracks whether the user is dragging through loadingAds, keeps
 * playPositionSec in step with the bar and shows the time label while dragging. It also enforces
 * the 300-second limit, and on release either seeks the player or holds it for a pending ad.
 */
package com.hk.cydara.anywhere.main.player;

import android.util.Log;
import android.widget.SeekBar;

import com.base.util.TimeUtils;

final class VodSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final VodDetailActivity activity;

    VodSeekBarListener(VodDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // loadingAds is true during a user drag and is cleared at the end of onStopTrackingTouch.
        this.activity.loadingAds = fromUser;
        if (!this.activity.authenFlag) {
            Log.i("VodDetailActivity", "seekBar authenTime");
        }
        // Only player-driven updates above 0 change the saved position, and none once the mid-roll
        // flag is set.
        if (!(fromUser || this.activity.midRollDone || progress <= 0)) {
            this.activity.playPositionSec = progress;
        }
        if (this.activity.loadingAds && this.activity.player != null) {
            this.activity.timeView.setText(TimeUtils.formatSeconds(progress) + "/" + TimeUtils.formatSeconds(this.activity.player.getDurationSecond()));
        }
        // Without authorization playback is capped at five minutes
        if (this.activity.authenFlag && this.activity.player != null && !this.activity.trialEnded) {
            Log.i("VodDetailActivity", "未授权成功时进度改变");
            if (progress >= 300) {
                Log.i("VodDetailActivity", "未授权成功时进度改变 ，进度改变位置大于5分钟");
                int newProgress = 300;
                // A title no longer than 300 s is clamped to its own length: a 240 s title seeks
                // to 240.
                if (this.activity.player.getDurationSecond() <= 300) {
                    newProgress = this.activity.player.getDurationSecond();
                }
                this.activity.player.seekToSecond(newProgress);
                seekBar.setProgress(newProgress);
                this.activity.player.onPause();
                Log.i("VodDetailActivity", "未授权成功时进度改变 ，进度改变位置大于5分钟，移动至" + String.valueOf(newProgress));
                if (!this.activity.midRollDone) {
                    // Removing before posting keeps resumeRunnable from being queued twice.
                    this.activity.handler.removeCallbacks(this.activity.resumeRunnable);
                    this.activity.handler.post(this.activity.resumeRunnable);
                }
            }
        }
        if (fromUser) {
            this.activity.handler.removeCallbacks(this.activity.hideOverlayRunnable);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        if (!this.activity.midRollDone && seekBar.getProgress() >= 0) {
            this.activity.playPositionSec = seekBar.getProgress();
        }
        // During a user drag the position follows the bar even when the mid-roll flag is set.
        if (this.activity.loadingAds) {
            this.activity.playPositionSec = seekBar.getProgress();
        }
        if (this.activity.loadingAds) {
            if (this.activity.hasPendingAd()) {
                this.activity.player.onPause();
            } else if (this.activity.player.getUrl() != null) {
                this.activity.player.clear();
                // Past 300 s without trialEnded, the bar snaps back to 300 and the player, already
                // cleared, is not resumed.
                if (seekBar.getProgress() < 300 || this.activity.trialEnded) {
                    this.activity.player.seekToSecond(this.activity.playPositionSec);
                    this.activity.tryResumePlayer();
                } else {
                    seekBar.setProgress(300);
                }
            }
        }
        this.activity.loadingAds = false;
        this.activity.postUiUpdate();
        this.activity.handler.removeCallbacks(this.activity.hideNoticeRunnable);
        // hideNoticeRunnable runs five seconds after the last release.
        this.activity.handler.postDelayed(this.activity.hideNoticeRunnable, 5000);
    }
}
