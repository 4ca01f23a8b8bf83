/*
 * Tapping the search box shows the history panel with the searches DbManager has saved, hiding hot
 * searches and results.
 */
package com.hk.cydara.anywhere.main.vodSearch;

import android.util.Log;
import android.view.View;

import com.base.cache.DbManager;

final class SearchBoxClickListener implements View.OnClickListener {
    final VodSearchActivity activity;

    SearchBoxClickListener(VodSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.hotSearchView.setVisibility(View.GONE);
        activity.historyView.setVisibility(View.VISIBLE);
        Log.i("HistoryView", "HistoryView VISIBLE");
        activity.pullToLoadView.setVisibility(View.GONE);
        // Mode 0 goes with saved searches; SearchTextWatcher's suggestions go in with 1.
        activity.historyAdapter.setList(0, DbManager.getInstance(activity).getSearchList());
    }
}
