/*
 * Adapter data-change listener that reloads the downloaded list whenever the adapter reports that
 * its items changed.
 */
package com.syrozo.ui.download2;

import com.syrozo.ui.download.DataChangeListener;

final class RefreshListener implements DataChangeListener {
    final DownloadedFragment fragment;

    RefreshListener(DownloadedFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public final void onItemsChanged() {
        fragment.loadFiles();
    }
}
