/*
 * Io-thread step that fetches the "freezone" category list with retries and an ad result, storing
 * both in the owning CategoryLoader's fields; the null return carries no data.
 */
package com.hk.cydara.anywhere.main.home;

import com.cydara.v3.sdk.ads.AdDataUtil;
import com.cydara.v3.sdk.bps.freeApi.FreeDataRetryUtil;

import rx.functions.Func1;

final class FreeZoneLoader implements Func1<Integer, Object> {
    final CategoryLoader owner;

    FreeZoneLoader(CategoryLoader owner) {
        this.owner = owner;
    }

    @Override
    public final Object call(Integer integer) {
        owner.categoryBeans = FreeDataRetryUtil.getCategoryListWithRetry("freezone");
        owner.adResult = AdDataUtil.fetchAd(2, "&layout=frees");
        return null;
    }
}
