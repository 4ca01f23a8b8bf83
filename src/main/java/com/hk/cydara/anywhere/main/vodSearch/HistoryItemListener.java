/*
 * Searches for a tapped history or suggestion entry by making it the search word and the box text,
 * then starting the pull view's load.
 */
package com.hk.cydara.anywhere.main.vodSearch;

import com.hk.cydara.anywhere.main.vodSearch.adapter.HistoryAdapter;

final class HistoryItemListener implements HistoryAdapter.OnClickListener {
    final VodSearchActivity activity;

    HistoryItemListener(VodSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClicked(String str) {
        activity.searchWord = str;
        activity.searchEdit.setText(activity.searchWord);
        activity.pullToLoadView.initLoad();
    }
}
