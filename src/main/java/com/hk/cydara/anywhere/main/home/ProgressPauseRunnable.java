/*
 * Run on the UI thread from ImaProgressProvider; pauses the main player only when it exists and
 * sampleVideoPlayer's position is past 0.
 */
package com.hk.cydara.anywhere.main.home;

final class ProgressPauseRunnable implements Runnable {
    final ImaProgressProvider owner;

    ProgressPauseRunnable(ImaProgressProvider owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (this.owner.owner.owner.sampleVideoPlayer.getCurrentPosition() > 0 && this.owner.owner.owner.player != null) {
            this.owner.owner.owner.player.pause();
        }
    }
}
