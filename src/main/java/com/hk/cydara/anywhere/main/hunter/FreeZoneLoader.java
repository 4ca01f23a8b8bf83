/*
 * Runs on a background thread to fetch the "freezone" category list with the SDK's retrying call,
 * and the result goes to CategoryTitleUpdater.
 */
package com.hk.cydara.anywhere.main.hunter;

import com.cydara.v3.sdk.bps.freeApi.FreeDataRetryUtil;

import rx.functions.Func1;

final class FreeZoneLoader implements Func1 {
    final HunterActivity activity;

    FreeZoneLoader(HunterActivity activity1) {
        super();
        activity = activity1;
    }

    @Override
    public final Object call(Object obj) {
        return FreeDataRetryUtil.getCategoryListWithRetry("freezone");
    }
}
