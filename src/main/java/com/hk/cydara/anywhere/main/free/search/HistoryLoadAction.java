/*
 * Receives suggestions from SearchSuggestFunc on the main thread and gives them to the history
 * adapter with 1, where SearchClickListener passes 0 for saved searches; null is ignored.
 */
package com.hk.cydara.anywhere.main.free.search;

import java.util.List;

import rx.functions.Action1;

final class HistoryLoadAction implements Action1<Object>
{
    final FreezoneSearchActivity activity;

    HistoryLoadAction(FreezoneSearchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void call(Object titles)
    {
        if (titles != null)
            activity.historyAdapter.setItems(1, (List<String>)titles);
    }
}
