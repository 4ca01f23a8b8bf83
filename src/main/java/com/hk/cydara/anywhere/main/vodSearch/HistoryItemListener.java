package com.hk.cydara.anywhere.main.vodSearch;

import com.hk.cydara.anywhere.main.vodSearch.adapter.KeywordSelectListener;

/**
 * Runs a search for a tapped history or suggestion entry.
 */
final class HistoryItemListener implements KeywordSelectListener {
    final VodSearchActivity activity;

    HistoryItemListener(VodSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(String str) {
        // searchWord is set before setText, because the text watcher fires during setText and
        // switches panels.
        activity.searchWord = str;
        activity.searchEdit.setText(activity.searchWord);
        activity.pullToLoadView.b();
    }
}
