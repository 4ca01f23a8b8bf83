/*
 * Places each loaded ad view in the detail activity's ad container. The container is centered at
 * wrap-content size, emptied, and then given the new view, so only the latest ad stays shown. The
 * completion callback does nothing.
 */
package com.hk.cydara.anywhere.main.player;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.base.util.AdViewListener;

final class AdImageLoadCallback implements AdViewListener {
  final VodDetailActivity activity;

  AdImageLoadCallback(VodDetailActivity activity) {
    this.activity = activity;
  }

  public final void onComplete() {

  }

  @Override
  public final void onImageLoaded(String mid, View container) {
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    params.gravity = Gravity.CENTER;
    activity.adContainer.setLayoutParams(params);
    // Clearing before adding keeps a second load from stacking views.
    activity.adContainer.removeAllViews();
    activity.adContainer.addView(container);
  }
}
