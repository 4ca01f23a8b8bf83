/*
 * Applies one fetched page of gourmets on the main thread: page 0 replaces the adapter's items,
 * later pages are appended, and the activity's page counter then advances.
 */
package com.hk.cydara.anywhere.main.hunter;

import java.util.List;

import rx.functions.Action1;

final class GourmetListHandler implements Action1 {
    final HunterActivity activity;
    final int page;

    GourmetListHandler(HunterActivity activity1, int i) {
        super();
        activity = activity1;
        page = i;
    }

    @Override
    public final void call(Object obj) {
        List list = (List)obj;
        // The loading indicator is stopped before the data is applied, and also when the list is
        // null.
        activity.pullToLoadView.setComplete();
        if(page == 0) {
            activity.adapter.setBeans(list);
        } else {
            activity.adapter.addBeans(list);
        }
        activity.page++;
    }
}
