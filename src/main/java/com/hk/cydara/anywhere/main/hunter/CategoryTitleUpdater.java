/*
 * Runs on the main thread with the category list that FreeZoneLoader fetched, and sets the screen
 * title from the entry whose id matches the open category.
 */
package com.hk.cydara.anywhere.main.hunter;

import android.util.Log;

import com.cydara.v3.sdk.bps.freeApi.CategoryBean;

import java.util.List;

import rx.functions.Action1;

final class CategoryTitleUpdater implements Action1 {
    final HunterActivity activity;

    CategoryTitleUpdater(HunterActivity activity1) {
        super();
        activity = activity1;
    }

    @Override
    public final void call(Object obj) {
        List list = (List)obj;
        // A null list leaves the title that onCreate set from the intent.
        if(list != null) {
            Log.i("parseCategoryList", "" + list.size());
            for(int i = 0; i < list.size(); i++) {
                if(activity.category.id.equals(((CategoryBean)list.get(i)).id)) {
                    // The matched title is also stored on the category itself, and the loop stops
                    // at the first match.
                    activity.category.title = ((CategoryBean)list.get(i)).title;
                    activity.titleView.setText(activity.category.title);
                    break;
                }
            }
        }
    }
}
