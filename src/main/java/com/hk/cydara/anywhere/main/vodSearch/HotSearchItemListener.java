/*
 * Searches for a tapped hot-search title the same way as a history tap; setting the box text first
 * runs SearchTextWatcher, which shows the history panel until results arrive.
 */
package com.hk.cydara.anywhere.main.vodSearch;

import com.hk.cydara.anywhere.main.free.search.adapter.HotItemListener;

final class HotSearchItemListener implements HotItemListener {
    final VodSearchActivity activity;

    HotSearchItemListener(VodSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(String str) {
        activity.searchWord = str;
        activity.searchEdit.setText(activity.searchWord);
        activity.pullToLoadView.initLoad();
    }
}
