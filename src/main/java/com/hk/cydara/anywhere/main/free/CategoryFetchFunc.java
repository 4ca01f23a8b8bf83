/*
 * Ignores its input and fetches the sub-categories for the activity's category id; it runs on the
 * io scheduler in SubCategoryActivity's Rx chain.
 */
package com.hk.cydara.anywhere.main.free;

import com.cydara.v3.sdk.bps.freeApi.CategoryBean;
import com.cydara.v3.sdk.bps.freeApi.FreeDataUtil;

import java.util.List;

import rx.functions.Func1;

final class CategoryFetchFunc implements Func1 {
    final SubCategoryActivity activity;

    CategoryFetchFunc(SubCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object call(Object input) {
        String id = activity.category.id;
        List<CategoryBean> dataItemList = null;
        if (id == null) {
            return null;
        }

        // Retry the request up to 20 times until a list is returned
        int count = 0;
        // The attempts follow each other with no pause. If all 20 return null, null is passed on
        // and CategoryLoadAction leaves the grid unchanged.
        while (dataItemList == null && count < 20) {
            dataItemList = FreeDataUtil.getSubCategoryList(id);
            count++;
        }

        return dataItemList;
    }
}
