/*
 * Fetches tag suggestions for the text captured when it was created, on the IO thread
 * SearchTextWatcher maps it on.
 */
package com.hk.cydara.anywhere.main.free.search;

import com.cydara.v3.sdk.bps.freeApi.FreeDataUtil;

import java.util.List;

import rx.functions.Func1;

final class SearchSuggestFunc implements Func1<Object, Object>
{
    final FreezoneSearchActivity activity;
    final String keyword;

    SearchSuggestFunc(FreezoneSearchActivity activity, String keyword)
    {
        this.activity = activity;
        this.keyword = keyword;
    }

    @Override
    public final Object call(Object o)
    {
        // A null keyword returns null, which HistoryLoadAction ignores.
        if (keyword == null)
            return null;
        List<String> suggest = null;
        // tries up to five times until a list comes back
        int i = 0;
        while (suggest == null && i < 5)
        {
            suggest = FreeDataUtil.getTagList(keyword);
            i++;
        }
        // Still null when every try came back null; HistoryLoadAction then leaves the list
        // unchanged.
        return suggest;
    }
}
