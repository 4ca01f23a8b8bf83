/*
 * Applies an authorization result to the detail activity. A null result sends control back to
 * checkProductAuth, and a result without an auth body retries authenRunnable after four seconds.
 * Otherwise, auth value 1 unlocks the product and any other value shows the failure text and a VIP
 * toast. Both outcomes log a play event and update the purchase control. When a play source
 * exists, the main player also replaces the ad and sample views.
 */
package com.hk.cydara.anywhere.main.player;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.base.util.ToastUtil;
import com.cydara.v3.sdk.analytics.AnalyticsTracker;
import com.cydara.v3.sdk.bos.auth.AuthResultBean;
import com.cydara.v3.sdk.oms.LogContentBean;
import com.cydara.v3.sdk.oms.LogManager;
import com.cydara.v3.sdk.parameter.ParameterManager;

import rx.functions.Action1;

final class AuthResultCallback implements Action1 {
  final VodDetailActivity activity;

  AuthResultCallback(VodDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void call(Object obj) {
    AuthResultBean mAuth=(AuthResultBean)obj;
    // Cleared first, on every path, including the null-result one.
    activity.authenPending=false;
    if(mAuth!=null && activity!=null && !activity.isFinishing()){
      if (mAuth==null || mAuth.authBean == null) {
        activity.authenFlag = false;
        // Removing before posting leaves only one pending retry.
        activity.handler.removeCallbacks(activity.authenRunnable);
        activity.handler.postDelayed(activity.authenRunnable,4000);
        return;
      }
      // A usable answer cancels both the pending resume timer and the retry timer.
      activity.handler.removeCallbacks(activity.resumeRunnable);
      activity.handler.removeCallbacks(activity.authenRunnable);
      Log.i("VodDetailActivity", " mAuth.result : " + mAuth.authBean.toString());
      String action = null;
      String mid = null;
      LogContentBean content = null;
      if (mAuth.authBean.auth != 1) {
        // Only a non-empty storeReferrer replaces the failure text; otherwise the current text
        // stays.
        if (!ParameterManager.storeReferrer.equals("")) {
          activity.authenFailText.setText(ParameterManager.storeReferrer);
        }
        activity.authenFailText.setVisibility(View.VISIBLE);
        activity.titleView.setVisibility(View.INVISIBLE);
        activity.authenFlag = true;
        // trialEnded is false on failure and true on success. It goes to setPurchaseHidden below,
        // so the purchase control stays visible only after a failed check.
        activity.trialEnded = false;

        ToastUtil.getInstance().showNeedVipToast();

        activity.product.authen = false;
        action = "authfailed";
        mid = activity.product.mid;
        content = new LogContentBean("", activity.player.getmPlayUrl(), activity.product.getTitle(), activity.serialNo, activity.player.getPlaySrc());
      } else {
        activity.authenFailText.setVisibility(View.GONE);
        activity.authenFlag = true;
        activity.trialEnded = true;
        activity.product.authen = true;
        activity.handler.removeCallbacks(activity.authenRunnable);
        action = "authok";
        mid = activity.product.mid;
        content = new LogContentBean("", activity.player.getmPlayUrl(), activity.product.getTitle(), activity.serialNo, activity.player.getPlaySrc());
      }
      LogManager.logPlay(action, mid, content);
      if (activity.mediaPanel != null) {
        activity.mediaPanel.setPurchaseHidden(activity.trialEnded);
      }
      // Without a play source the views stay as they are; only the log and purchase state above
      // take effect.
      if(TextUtils.isEmpty(activity.playSource) || activity==null || activity.isFinishing()){
        return;
      }
      activity.playerContainer.setVisibility(View.VISIBLE);
      activity.adPlayerView.setVisibility(View.GONE);
      activity.sampleVideoPlayer.setVisibility(View.GONE);
      AnalyticsTracker.sendEvent("ANDROID_PLAYER", "PLAY_VOD",
              activity.product.mid + "_" + activity.titleView.getText(), 0);
    }else{
      activity.checkProductAuth();
    }
  }
}
