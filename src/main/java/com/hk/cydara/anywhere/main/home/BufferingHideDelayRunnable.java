/*
 * Runs 5000 ms after BufferingProgressRunnable shows the wheel. If the activity still exists and
 * is not finishing, it hands HideBufferingRunnable to the UI thread, which hides the wheel.
 */
package com.hk.cydara.anywhere.main.home;

final class BufferingHideDelayRunnable implements Runnable {

    final BufferingProgressRunnable parent;

    BufferingHideDelayRunnable(BufferingProgressRunnable bpr) {
        this.parent = bpr;
    }

    public final void run() {
        if (this.parent.parent.fragment.getActivity() != null && !this.parent.parent.fragment.getActivity().isFinishing()) {
            this.parent.parent.fragment.getActivity().runOnUiThread(new HideBufferingRunnable(this));
        }
    }
}
