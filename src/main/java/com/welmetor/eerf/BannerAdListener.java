/*
 * Reports banner ad load results to the analytics tracker under the "ANDROID_DFP" category. Each
 * event is tagged with the banner ad unit id taken from resources.
 */
package com.welmetor.eerf;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.analytics.AnalyticsTracker;

final class BannerAdListener
  extends AdListener
{
  final CategoryActivity activity;
  
  BannerAdListener(CategoryActivity paramCategoryActivity)
  {
    this.activity = paramCategoryActivity;
  }
  
  @Override
  public final void onAdFailedToLoad(int paramInt)
  {
    super.onAdFailedToLoad(paramInt);
    Log.i(CategoryActivity.TAG, "onAdFailedToLoad: i = " + paramInt);
    // The label joins the error code and the ad unit id with an underscore, so failures can be
    // grouped by code.
    AnalyticsTracker.sendEvent("ANDROID_DFP", "REQUEST_FAILED", paramInt + "_" + this.activity.getResources().getString(R.string.banner_ad_unit_id), 0L);
  }
  
  @Override
  public final void onAdLoaded()
  {
    super.onAdLoaded();
    AnalyticsTracker.sendEvent("ANDROID_DFP", "REQUEST_SUCESS", this.activity.getResources().getString(R.string.banner_ad_unit_id), 0L);
  }
}
