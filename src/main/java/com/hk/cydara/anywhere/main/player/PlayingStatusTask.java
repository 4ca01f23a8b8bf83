/*
 * Runs on the UI thread once content is playing. It hides the progress wheel and starts Youbora
 * monitoring with the underlying player, the plugin, the title built by onPlayerPlaying, the play
 * URL and the product.
 */
package com.hk.cydara.anywhere.main.player;

import android.view.View;

import com.cydara.v3.sdk.util.YoubraUtil;
import com.cydara.v3.sdk.util.YoubraUtil.Origin;

final class PlayingStatusTask implements Runnable {
    final PlayerEventListener2 outer;
    final String title;
    PlayingStatusTask(PlayerEventListener2 outer, String title) {
        this.outer = outer;
        this.title = title;
    }

    @Override
    public final void run() {
        outer.activity.progressWheel
                .setVisibility(View.GONE);
        YoubraUtil.startMonitoring(
                outer.activity.player
                        .getPlayer(),
                outer.activity.youboraPlugin,
                title,
                outer.activity.player
                        .getmPlayUrl(),
                outer.activity.product,
                Origin.FROM_OTHER);
    }
}
