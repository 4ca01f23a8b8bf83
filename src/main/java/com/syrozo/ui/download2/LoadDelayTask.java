/*
 * Delayed runnable that ends the downloaded list's loading indicator, and does nothing if the view
 * does not exist.
 */
package com.syrozo.ui.download2;

final class LoadDelayTask implements Runnable {
    final DownloadedFragment fragment;

    LoadDelayTask(DownloadedFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public final void run() {
        if (fragment.loadView != null)
            fragment.loadView.setComplete();
    }
}
