/*
 * Posted one second after first play. It sets resultPending, so later first-play callbacks post no
 * more of these tasks, then calls pollingAdVideo.
 */
package com.hk.cydara.anywhere.main.player;

final class MarkStartedTask implements Runnable {
    final PlayerEventListener2 outer;
    MarkStartedTask(PlayerEventListener2 outer) {
        this.outer = outer;
    }
    @Override
    public final void run() {
        outer.activity.resultPending = true;
        outer.activity.pollingAdVideo();
    }
}
