/*
 * Fetches hot items on the thread it is mapped on, an IO thread in loadHotTitles, and returns only
 * their title strings.
 */
package com.hk.cydara.anywhere.main.free.search;

import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.bps.freeApi.FreeDataRetryUtil;
import com.cydara.v3.sdk.bps.freeApi.FreeItemBean;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

final class HotTitlesFunc implements Func1<Object, Object>
{
    final FreezoneSearchActivity activity;

    HotTitlesFunc(FreezoneSearchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final Object call(Object o)
    {
        List<String> titles = new ArrayList<>();
        // The tag string joins the app's free_new string and recommend, each with a leading # and
        // separated by a comma.
        List<FreeItemBean> beans = FreeDataRetryUtil.getPlayListByTagsWithRetry("#" + activity.getString(R.string.free_new) + ",#recommend", 0, 0);
        // A null or empty reply gives an empty list, not null.
        if (beans != null && beans.size() > 0)
        {
            for (FreeItemBean bean : beans)
                titles.add(bean.title);
        }
        return titles;
    }
}
