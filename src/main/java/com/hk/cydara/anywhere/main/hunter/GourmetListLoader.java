/*
 * Fetches one page of gourmets for the open category and the selected filter tags on a background
 * thread, and GourmetListHandler then applies the result.
 */
package com.hk.cydara.anywhere.main.hunter;

import com.cydara.v3.sdk.bps.freeApi.FreeDataUtil;
import com.cydara.v3.sdk.bps.freeApi.GourmetBean;

import java.util.List;

import rx.functions.Func1;

final class GourmetListLoader implements Func1 {
    final HunterActivity activity;
    final int page;

    GourmetListLoader(HunterActivity activity1, int i) {
        super();
        activity = activity1;
        page = i;
    }

    @Override
    public final Object call(Object obj) {
        // The category and tags are read when the background call runs, not when the loader is
        // built.
        String categoryId = activity.category.id;
        String tags = activity.selectedTags;
        // Pages hold 300 items, the same value as HunterActivity.pageSize; page 2 starts at offset
        // 600.
        int offset = page * 300;
        List<GourmetBean> gourmets = null;
        // Without a category id the loader returns null and sends no request.
        if(categoryId == null) {
            return null;
        }
        int j = 0;
        // retry up to 20 times until the request returns a result
        while(gourmets == null && j < 20) {
            gourmets = FreeDataUtil.getGourmetList(categoryId, tags, offset);
            j++;
        }
        return gourmets;
    }
}
