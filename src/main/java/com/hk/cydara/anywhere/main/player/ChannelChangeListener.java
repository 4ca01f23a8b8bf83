/*
 * Handles player UI actions on the live player. Back asks for exit confirmation, and choosing a
 * channel switches the activity's current media and restarts play. A channel list request builds a
 * ChannelDialog once, positioned on the current channel, and the menu request opens the subtitle
 * dialog when a subtitle manager exists.
 */
package com.hk.cydara.anywhere.main.player;

import android.util.Log;

import com.hk.cydara.anywhere.main.ChannelDialog;
import com.hk.cydara.anywhere.main.PlayerActionListener;
import com.jalnotor.sdk.media.MediaBean;
import com.cydara.anywhere.otto.R;

import java.util.ArrayList;

final class ChannelChangeListener implements PlayerActionListener {
    final LivePlayerActivity activity;

    ChannelChangeListener(LivePlayerActivity activity) {
        this.activity = activity;
    }

    // Index of the entry with the same id as mediaBean, or -1
    private static int findChannelIndex(MediaBean mediaBean, ArrayList<MediaBean> list) {
        // The loop returns at the first id match, so with duplicate ids the earliest index wins. A
        // null bean, null list or empty list gives -1, and a list entry with a null id makes
        // equals throw.
        if (mediaBean != null && list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getId().equals(mediaBean.getId())) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public final void onBack() {
        activity.showConfirmDialog(activity.getString(R.string.playerExitConfirm));
    }

    @Override
    public final void onChannelSelected(MediaBean mediaBean) {
        if (mediaBean != null) {
            Log.d("LivePlayerActivity", "changeChannel bean getId " + mediaBean.getId());
            // The chosen bean is stored before startPlay2, so the player callbacks that read
            // activity.mediaBean log against the new channel.
            activity.mediaBean = mediaBean;
            activity.controllerHelper.setTitle(mediaBean.getTitle());
            // The old sampling task is cancelled before playback restarts, as beforeStartPlay
            // makes the new channel's task.
            if (activity.countdownTask != null) {
                activity.countdownTask.cancel();
            }

            activity.startPlay2();
        } else {
            activity.showPlayError();
        }
    }

    @Override
    public final void onChannelListRequested() {
        // The dialog is built on first request and reused afterwards, so its start index is the
        // one found then, for example -1 if no entry matched at that time.
        if (activity.positionProvider == null) {
            activity.positionProvider = new ChannelDialog(activity, activity.playerControlListener,
                    activity.mediaBeanList,
                    ChannelChangeListener.findChannelIndex(activity.mediaBean, activity.mediaBeanList));
        }
        activity.positionProvider.showChannelList();
    }

    @Override
    public final void onMenuRequested() {
        if (activity.subtitleManager != null) {
            activity.subtitleManager.showSubtitleDialog();
        }
    }
}
