/*
 * Runs on an IO thread and fetches the result page for the activity's current keyword and page.
 */
package com.hk.cydara.anywhere.main.free.search;

import com.cydara.v3.sdk.bps.freeApi.FreeDataRetryUtil;

import rx.functions.Func1;

final class SearchPageFunc implements Func1<Object, Object>
{
    final FreezoneSearchActivity activity;

    SearchPageFunc(FreezoneSearchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final Object call(Object o)
    {
        // pages of 100 items
        return FreeDataRetryUtil.getPlayListByTagsWithRetry(activity.keyword, FreezoneSearchActivity.pageIndex * 100, 100);
    }
}
