/*
 * Takes the title list built by HotTitlesFunc on the main thread and shows it in the hot list; a
 * null value leaves the list as it is.
 */
package com.hk.cydara.anywhere.main.free.search;

import java.util.List;

import rx.functions.Action1;

final class HotSearchLoadAction implements Action1
{
    final FreezoneSearchActivity activity;

    HotSearchLoadAction(FreezoneSearchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void call(Object titles)
    {
        if (titles != null)
            activity.hotSearchAdapter.setItems((List<String>)titles);
    }
}
