/*
 * Switches the search screen to the results list, hiding the hot-search and history panels;
 * SearchKeyListener runs it on Enter, before checking whether the word is empty.
 */
package com.hk.cydara.anywhere.main.vodSearch;

import android.view.View;

final class HideViewsRunnable implements Runnable {
    final SearchKeyListener keyListener;

    HideViewsRunnable(SearchKeyListener keyListener) {
        this.keyListener = keyListener;
    }

    @Override
    public final void run() {
        keyListener.activity.hotSearchView.setVisibility(View.GONE);
        keyListener.activity.historyView.setVisibility(View.GONE);
        keyListener.activity.pullToLoadView.setVisibility(View.VISIBLE);
    }
}
