/*
 * Last step of the delayed buffering hide, run on the UI thread. It reaches the fragment through
 * the two parent links and sets the wheel to GONE (8) if the wheel exists.
 */
package com.hk.cydara.anywhere.main.home;

final class HideBufferingRunnable
implements Runnable {
    final BufferingHideDelayRunnable parent;

    HideBufferingRunnable(BufferingHideDelayRunnable bufferingHideDelayRunnable) {
        this.parent = bufferingHideDelayRunnable;
    }

    public final void run() {
        if (this.parent.parent.parent.fragment.progressWheel != null) {
            this.parent.parent.parent.fragment.progressWheel.setVisibility(8);
        }
    }
}
