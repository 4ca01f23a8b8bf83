/*
 * Delayed runnable that ends the downloading list's loading indicator, and skips this if the view
 * was never created.
 */
package com.syrozo.ui.download2;

final class DownloadingDelayTask implements Runnable {
    final DownloadingFragment fragment;

    DownloadingDelayTask(DownloadingFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public final void run() {
        if (fragment.loadView != null)
            fragment.loadView.setComplete();
    }
}
