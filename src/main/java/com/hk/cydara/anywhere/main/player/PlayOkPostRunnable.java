/*
 * Refreshes the activity's channel info; LivePlayerListener posts it after the first successful
 * play.
 */
package com.hk.cydara.anywhere.main.player;

final class PlayOkPostRunnable implements Runnable {
    final LivePlayerListener listener;

    PlayOkPostRunnable(LivePlayerListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.activity.refreshChannelInfo();
    }
}
