/*
 * When a saved search or suggestion is picked, makes it the keyword, writes it into the search
 * field, which fires SearchTextWatcher, and starts a result load through initLoad.
 */
package com.hk.cydara.anywhere.main.free.search;

import com.hk.cydara.anywhere.main.free.search.adapter.HistoryItemListener;

final class HistoryItemClickListener implements HistoryItemListener
{
    final FreezoneSearchActivity activity;

    HistoryItemClickListener(FreezoneSearchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(String title)
    {
        activity.keyword = title;
        activity.searchEdit.setText(activity.keyword);
        activity.pullToLoadView.initLoad();
    }
}
