/*
 * Posted to the UI thread when content playback reaches its end. It sets the fragment's progress
 * wheel to GONE (8) if the wheel is present.
 */
package com.hk.cydara.anywhere.main.home;

final class HideLoadingRunnable
implements Runnable {
    final LivePlayerListener parent;

    HideLoadingRunnable(LivePlayerListener pl) {
        this.parent = pl;
    }

    public final void run() {
        if (this.parent.fragment.progressWheel != null) {
            this.parent.fragment.progressWheel.setVisibility(8);
        }
    }
}
