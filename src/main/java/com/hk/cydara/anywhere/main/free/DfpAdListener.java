/*
 * Reports banner ad results for SubCategoryActivity to analytics under the ANDROID_DFP category,
 * each tagged with the banner ad unit id string resource.
 */
package com.hk.cydara.anywhere.main.free;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.analytics.AnalyticsTracker;

final class DfpAdListener extends AdListener {
    final SubCategoryActivity activity;

    DfpAdListener(SubCategoryActivity subCategoryActivity) {
        this.activity = subCategoryActivity;
    }

    @Override
    public final void onAdFailedToLoad(int i) {
        super.onAdFailedToLoad(i);
        Log.i(SubCategoryActivity.TAG, "onAdFailedToLoad: i = " + String.valueOf(i));
        // The label joins the error code and the unit id with an underscore, so error code 3 gives
        // "3_" followed by the unit id.
        AnalyticsTracker.sendEvent("ANDROID_DFP", "REQUEST_FAILED", String.valueOf(i) + "_" + activity.getResources().getString(R.string.banner_ad_unit_id), 0L);
    }

    @Override
    public final void onAdLoaded() {
        super.onAdLoaded();
        AnalyticsTracker.sendEvent("ANDROID_DFP", "REQUEST_SUCESS", activity.getResources().getString(R.string.banner_ad_unit_id), 0L);
    }
}
