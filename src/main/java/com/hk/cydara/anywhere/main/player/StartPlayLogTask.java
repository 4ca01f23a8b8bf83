/*
 * Starts monitoring with the label and product built in LivePlayerListener.onPlayerPlaying, then
 * sets isMonitorStarted. Because of the flag check, repeated posts start monitoring only once
 * until onPlayerStoped clears the flag.
 */
package com.hk.cydara.anywhere.main.player;

import com.cydara.v3.sdk.bps.product.ProductBean;
import com.cydara.v3.sdk.util.YoubraUtil;

final class StartPlayLogTask implements Runnable {
    final LivePlayerListener listener;
    final String title;
    final ProductBean product;

    StartPlayLogTask(LivePlayerListener listener, String title, ProductBean product) {
        this.listener = listener;
        this.title = title;
        this.product = product;
    }

    @Override
    public final void run() {
        if (!listener.activity.isMonitorStarted) {
            YoubraUtil.startMonitoring(listener.activity.player.getPlayer(), listener.activity.youboraPlugin,
                    title, listener.activity.player.getmPlayUrl(), product,
                    listener.activity.fromSource);
        }
        listener.activity.isMonitorStarted = true;
    }
}
