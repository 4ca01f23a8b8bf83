/*
 * Posted when playback reaches its end. It hides the progress wheel and, if the activity is in
 * full-screen mode, toggles full screen off.
 */
package com.hk.cydara.anywhere.main.player;

import android.view.View;

final class HideOverlayTask implements Runnable {
    final PlayerEventListener2 outer;
    HideOverlayTask(PlayerEventListener2 outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        outer.activity.progressWheel.setVisibility(View.GONE);
        if (outer.activity.fullScreen) {
            outer.activity.toggleFullScreen();
        }
    }
}
