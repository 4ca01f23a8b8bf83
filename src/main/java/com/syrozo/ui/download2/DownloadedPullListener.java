/*
 * Pull-to-refresh callback for the downloaded list: a pull reloads files, load-more does nothing,
 * and it always reports neither loading nor finished.
 */
package com.syrozo.ui.download2;

final class DownloadedPullListener implements com.evnefen.widget.PullCallback {
    final DownloadedFragment fragment;

    DownloadedPullListener(DownloadedFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public final void loadMore() {
    }

    public final void refresh() {
        fragment.loadFiles();
    }

    public final boolean isLoading() {
        return false;
    }

    public final boolean hasLoadedAllItems() {
        return false;
    }
}
