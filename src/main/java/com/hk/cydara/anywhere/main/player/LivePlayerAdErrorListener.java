/*
 * Handles ad errors for LivePlayerActivity. When there is a current ad, it reports the failure to
 * the log service and analytics. It then marks that ad as played and calls checkAd, so the
 * activity goes on even when no ad was set.
 */
package com.hk.cydara.anywhere.main.player;

import android.util.Log;

import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.cydara.v3.sdk.analytics.AnalyticsTracker;
import com.cydara.v3.sdk.oms.LogContentBean;
import com.cydara.v3.sdk.oms.LogManager;

final class LivePlayerAdErrorListener
  implements AdErrorEvent.AdErrorListener
{
  final LivePlayerActivity liveActivity;

  LivePlayerAdErrorListener(LivePlayerActivity activity) {
    this.liveActivity = activity;
  }

  @Override
  public final void onAdError(AdErrorEvent adErrorEvent)
  {
    Log.e("LivePlayerActivity", "mAdsErrorListener onAdError: " + adErrorEvent.getError().getMessage());

    if (this.liveActivity.currentAd != null) {
      LogContentBean localLogContentBean = new LogContentBean();
      // Drops the first four characters of the ad item and adds a millisecond correlator, e.g.
      // item "abcdXYZ" becomes "XYZ&correlator=" followed by the current time in milliseconds; an
      // item shorter than four characters throws.
      localLogContentBean.src = (this.liveActivity.currentAd.item.substring(4) + "&correlator=" + System.currentTimeMillis());

      localLogContentBean.desc = adErrorEvent.getError().getMessage();
      LogManager.logAdResponse(adErrorEvent.getError().getErrorCodeNumber(), "DFP", this.liveActivity.currentAd.adrule, localLogContentBean.src, "", localLogContentBean);

      AnalyticsTracker.sendEvent("ANDROIDS_DFP_PREROL", "REQUEST_FAIL_" + adErrorEvent.getError().getErrorCodeNumber(), this.liveActivity.currentAd.item, 0L);
    }

    if (this.liveActivity.currentAd != null) {
      this.liveActivity.currentAd.isPlay = true;
    }
    this.liveActivity.checkAd();
  }
}
