/*
 * Runs on the UI thread when an ad's first frame plays, and sets the fragment's adView to VISIBLE
 * (0).
 */
package com.hk.cydara.anywhere.main.home;

final class ShowAdViewRunnable
implements Runnable {
    final LivePlayerListener parent;

    ShowAdViewRunnable(LivePlayerListener livePlayerListener) {
        this.parent = livePlayerListener;
    }

    public final void run() {
        this.parent.fragment.adView.setVisibility(0);
    }
}
