/*
 * Loads the detail screen's gourmet by id on a background thread and stores it on the activity for
 * FoodDetailBinder to read. The method returns null because the result travels through that field.
 */
package com.hk.cydara.anywhere.main.hunter;

import android.text.TextUtils;

import com.cydara.v3.sdk.bps.freeApi.FreeDataUtil;
import com.cydara.v3.sdk.bps.freeApi.GourmetBean;

import rx.functions.Func1;

final class GourmetBeanLoader implements Func1 {
    final FoodDetailActivity activity;

    GourmetBeanLoader(FoodDetailActivity activity1) {
        super();
        activity = activity1;
    }

    @Override
    public final Object call(Object input) {
        // The fetch is skipped when a gourmet is already set or the id is null or empty, and
        // gourmet then stays as it was.
        if (activity.gourmet == null && !TextUtils.isEmpty(activity.foodId)) {
            String foodId = activity.foodId;
            GourmetBean gourmet;
            if (foodId == null) {
                gourmet = null;
            } else {
                gourmet = null;
                int i = 0;
                // retry up to 20 times until the request returns a result
                while (gourmet == null && i < 20) {
                    gourmet = FreeDataUtil.getGourmetById(foodId);
                    i++;
                }
            }
            // After 20 null replies, gourmet is null here, and the binder then finishes the
            // screen.
            activity.gourmet = gourmet;
        }
        return null;
    }
}
