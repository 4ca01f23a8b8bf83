/*
 * Places each loaded ad view in LookBackActivity's adContainer, replacing any earlier one; the
 * completion callback does nothing.
 */
package com.hk.cydara.anywhere.main.epg;

import android.view.View;
import android.widget.FrameLayout;

import com.base.util.AdViewListener;
import com.hk.cydara.anywhere.utils.ScreenUtils;

final class LookBackAdListener implements AdViewListener {
    final LookBackActivity activity;

    LookBackAdListener(LookBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onImageLoaded(String path, View view) {
        // Full screen width, a height of -2 (WRAP_CONTENT) and gravity 17 (Gravity.CENTER)
        // re-centre the container each time an ad arrives.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ScreenUtils.getScreenWidth(activity), -2);
        params.gravity = 17;
        activity.adContainer.setLayoutParams(params);
        activity.adContainer.removeAllViews();
        activity.adContainer.addView(view);
    }
}
