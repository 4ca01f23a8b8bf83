/*
 * Posted by LivePlayerListener 1000 ms after the first content play while playReady is false. It
 * marks the fragment ready and shows its controls.
 */
package com.hk.cydara.anywhere.main.home;

final class MarkReadyRunnable implements Runnable {

    final LivePlayerListener parent;

    MarkReadyRunnable(LivePlayerListener lp) {
        this.parent = lp;
    }

    @Override
    public final void run() {
        this.parent.fragment.playReady = true;
        LiveFragment.showControls(this.parent.fragment);
    }
}
