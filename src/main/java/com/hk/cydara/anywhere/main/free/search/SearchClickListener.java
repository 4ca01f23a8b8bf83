/*
 * A tap on the search field switches to the history panel and fills it with the saved searches
 * from DbManager, the store PullLoadListener writes to on each page request.
 */
package com.hk.cydara.anywhere.main.free.search;

import android.view.View;

import com.base.cache.DbManager;

import java.util.List;

final class SearchClickListener implements View.OnClickListener
{
    final FreezoneSearchActivity activity;

    SearchClickListener(FreezoneSearchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        activity.hotSearchView.setVisibility(View.GONE);
        activity.historyView.setVisibility(View.VISIBLE);
        activity.pullToLoadView.setVisibility(View.GONE);
        List<String> titles = DbManager.getInstance(activity).getFreeSearchList();
        activity.historyAdapter.setItems(0, titles);
    }
}
