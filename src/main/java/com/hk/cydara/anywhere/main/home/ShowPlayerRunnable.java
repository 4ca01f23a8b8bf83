package com.hk.cydara.anywhere.main.home;

import android.view.View;

final class ShowPlayerRunnable implements Runnable {
    final LiveFragment owner;

    ShowPlayerRunnable(LiveFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // The countdown is stopped and the content and controls are shown again before playback
        // can resume.
        this.owner.adCountdownView.setVisibility(View.GONE);
        this.owner.handler.removeCallbacks(this.owner.countdownRunnable);
        this.owner.contentContainer.setVisibility(View.VISIBLE);
        this.owner.adPanel.setVisibility(View.GONE);
        this.owner.controlsView.setVisibility(View.VISIBLE);
        this.owner.loadingView.setVisibility(View.VISIBLE);
        this.owner.adLoadingView.setVisibility(View.GONE);
        LiveFragment.access$7700(this.owner);
        // Playback restarts only while the fragment is active and has a program, and needRefresh
        // is cleared before that.
        if (this.owner.active && this.owner.program != null) {
            this.owner.needRefresh = false;
            LiveFragment.access$7800(this.owner);
            LiveFragment.access$7900(this.owner);
        }
    }
}
