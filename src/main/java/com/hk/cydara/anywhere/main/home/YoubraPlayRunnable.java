/*
 * Posted on each onPlayerPlaying call with the title computed there. The first call after a stop
 * starts monitoring for the current player, URL and product and sets monitorStarted; later calls
 * only resume monitoring.
 */
package com.hk.cydara.anywhere.main.home;

import com.cydara.v3.sdk.util.YoubraUtil;

final class YoubraPlayRunnable implements Runnable {
    final LivePlayerListener parent;
    final String title;

    YoubraPlayRunnable(LivePlayerListener pl, String title) {
        this.parent = pl;
        this.title = title;
    }

    public final void run() {
        if (!parent.fragment.monitorStarted) {
            YoubraUtil.startMonitoring(parent.fragment.player.getPlayer(), parent.fragment.youboraPlugin, title, parent.fragment.player.getmPlayUrl(), parent.fragment.currentProduct, YoubraUtil.Origin.FROM_LIVE);
            parent.fragment.monitorStarted = true;
            return;
        }
        YoubraUtil.resumeMonitoring(parent.fragment.youboraPlugin, YoubraUtil.Origin.FROM_LIVE);
    }
}
