/*
 * Puts a loaded image ad into the activity's ad container, replacing whatever it held; completion
 * needs no action.
 */
package com.welmetor.eerf;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.base.util.AdViewListener;
import com.hk.cydara.anywhere.utils.ScreenUtils;

final class AdShowListener
  implements AdViewListener
{
  final DramaActivity activity;
  
  AdShowListener(DramaActivity paramDramaActivity)
  {
    this.activity = paramDramaActivity;
  }
  
  @Override
  public final void onComplete() {}
  
  @Override
  public final void onImageLoaded(String paramString, View paramView)
  {
    Log.i(DramaActivity.TAG, "initAd: onShow ");
    // The width is the full screen width and -2 is WRAP_CONTENT, so the height follows the ad
    // view; gravity 17 is Gravity.CENTER.
    FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(ScreenUtils.getScreenWidth(this.activity), -2);
    localLayoutParams.gravity = 17;
    this.activity.adLayout.setLayoutParams(localLayoutParams);
    // Clearing first keeps only one ad view in the container when images load again.
    this.activity.adLayout.removeAllViews();
    this.activity.adLayout.addView(paramView);
  }
}
