/*
 * Pull-to-refresh callback for the downloading list: a pull restarts the polling timer, load-more
 * is a no-op, and it never reports loading or completion.
 */
package com.syrozo.ui.download2;

final class DownloadingPullListener implements com.evnefen.widget.PullCallback {
    final DownloadingFragment fragment;

    DownloadingPullListener(DownloadingFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public final void loadMore() {
    }

    public final void refresh() {
        fragment.refresh();
    }

    public final boolean isLoading() {
        return false;
    }

    public final boolean hasLoadedAllItems() {
        return false;
    }
}
