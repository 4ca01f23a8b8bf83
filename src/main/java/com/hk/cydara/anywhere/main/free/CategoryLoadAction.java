/*
 * Runs on the main thread with the fetched list and hands it to the activity's DramaListAdapter; a
 * null result is ignored.
 */
package com.hk.cydara.anywhere.main.free;

import java.util.List;

import rx.functions.Action1;

final class CategoryLoadAction implements Action1 {
    final SubCategoryActivity activity;

    CategoryLoadAction(SubCategoryActivity subCategoryActivity) {
        this.activity = subCategoryActivity;
    }

    @Override
    public final void call(Object list) {
        if (((List) list) != null) {
            activity.adapter.setData((List) list);
        }
    }
}
