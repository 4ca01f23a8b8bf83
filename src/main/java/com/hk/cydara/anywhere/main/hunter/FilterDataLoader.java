/*
 * Fetches the three filter levels on a background thread and rebuilds the activity's name lists
 * from them, for FilterListRenderer to show afterward. Each level's filter list and name list stay
 * index-aligned, so a tapped position in a row maps straight back to its filter in
 * FilterSelectListener. Only the first level gets a leading catch-all entry. The method returns
 * null because its only output is the activity fields it writes.
 */
package com.hk.cydara.anywhere.main.hunter;

import android.text.TextUtils;

import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.bps.freeApi.FilterBean;
import com.cydara.v3.sdk.bps.freeApi.FreeDataRetryUtil;

import rx.functions.Func1;

final class FilterDataLoader implements Func1 {
    final HunterActivity activity;

    FilterDataLoader(HunterActivity activity1) {
        super();
        activity = activity1;
    }

    @Override
    public final Object call(Object obj) {
        // The levels are requested as 1, 2 and 3, the same numbers the filter recyclers carry as
        // tags.
        activity.classifyFilters = FreeDataRetryUtil.getFilterListWithRetry(1);
        activity.subclassifyFilters = FreeDataRetryUtil.getFilterListWithRetry(2);
        activity.subclassifyFilters2 = FreeDataRetryUtil.getFilterListWithRetry(3);
        // The names are cleared even when a fetch returns null, so a failed level ends up with an
        // empty name list and its row is hidden by the renderer.
        activity.classifyNames.clear();
        activity.subclassifyNames.clear();
        activity.subclassifyNames2.clear();
        if(activity.classifyFilters != null && activity.classifyFilters.size() > 0) {
            // The catch-all entry is added only when the server returned filters, so it never
            // appears on its own.
            activity.classifyFilters.add(0, new FilterBean(activity.getString(R.string.all_gourmet), ""));
            for(int i = 0; i < activity.classifyFilters.size(); i++) {
                FilterBean filterBean = activity.classifyFilters.get(i);
                // Titleless filters are dropped from the list too, so a name's position is its
                // filter's position.
                if(!TextUtils.isEmpty(filterBean.title)) {
                    activity.classifyNames.add(filterBean.title);
                } else {
                    // The i-- makes the loop check the same index again, since the next filter has
                    // slid into it; for example, with titles A, empty, B, B is checked at index 1
                    // right after the empty one is removed.
                    activity.classifyFilters.remove(i--);
                }
            }
        }

        if(activity.subclassifyFilters != null && activity.subclassifyFilters.size() > 0) {
            for(int i = 0; i < activity.subclassifyFilters.size(); i++) {
                FilterBean filterBean = activity.subclassifyFilters.get(i);
                if(!TextUtils.isEmpty(filterBean.title)) {
                    activity.subclassifyNames.add(filterBean.title);
                } else {
                    activity.subclassifyFilters.remove(i--);
                }
            }
        }

        if(activity.subclassifyFilters2 != null && activity.subclassifyFilters2.size() > 0) {
            for(int i = 0; i < activity.subclassifyFilters2.size(); i++) {
                FilterBean filterBean = activity.subclassifyFilters2.get(i);
                if(!TextUtils.isEmpty(filterBean.title)) {
                    activity.subclassifyNames2.add(filterBean.title);
                } else {
                    activity.subclassifyFilters2.remove(i--);
                }
            }
        }
        return null;
    }
}
