/*
 * Handles controller input on the player UI. Volume changes update the playback controls, and
 * seeking moves the player and may stop it with a VIP notice. The play button toggles between
 * pause and resume, while menu and stop swap progressTask and adCheckTask on the shared toast
 * handler.
 */
package com.hk.cydara.anywhere.main.player;

import com.base.util.ToastUtil;
import com.hk.cydara.anywhere.main.PlayerControlListener;
import com.cydara.anywhere.otto.R;

final class PlayerUiListener implements PlayerControlListener {
    final LivePlayerActivity activity;

    PlayerUiListener(LivePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onVolumeChanged(int volume) {
        activity.playbackControls.updateProgress(volume);
    }

    @Override
    public final void onProgressChanged(int progress) {
        // The seek applies only when the player holds media; the player is then resumed and
        // cleared.
        if (activity.player.getMediaBean() != null) {
            activity.player.seekToSecond(progress);
            activity.player.onResume();
            activity.player.clear();
        }

        // With isPaused set, a seek at or past progressMax stops playback and shows the VIP
        // notice. For example, progressMax 300 with a seek to 300 triggers it.
        if (activity.player != null && activity.isPaused && progress >= activity.progressMax) {
            activity.player.stop();
            activity.noticeDialog.setTitle(R.string.play_need_vip);
            activity.noticeDialog.show();
        }
    }

    @Override
    public final void onMenuRequested() {
        ToastUtil.getInstance().getHandler().removeCallbacks(activity.adCheckTask);
        ToastUtil.getInstance().getHandler().postDelayed(activity.progressTask, 1000L);
    }

    @Override
    public final void onStart() {
        if (activity.player != null) {
            if (activity.player.isPlaying()) {
                activity.player.onPause();
            } else {
                activity.player.onResume();
            }
        }
    }

    @Override
    public final void onStop() {
        ToastUtil.getInstance().getHandler().removeCallbacks(activity.progressTask);
        // The reverse of onMenuRequested: progress updates stop and adCheckTask runs 4000 ms
        // later.
        ToastUtil.getInstance().getHandler().postDelayed(activity.adCheckTask, 4000L);
    }
}
