/*
 * Ad view listener for ActivityMe. When an image view is loaded, it sizes the root frame to the
 * full screen width with wrapped height, centers it, and replaces all of the root's children with
 * the loaded view.
 */
package com.hk.cydara.anywhere.main.me;

import android.view.View;
import android.widget.FrameLayout;

import com.base.util.AdViewListener;
import com.hk.cydara.anywhere.utils.ScreenUtils;

final class CoverLoadListener implements AdViewListener {
    final ActivityMe activity;

    CoverLoadListener(ActivityMe paramActivityMe) {
        this.activity = paramActivityMe;
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onImageLoaded(String paramString, View paramView) {
        FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(ScreenUtils.getScreenWidth(this.activity), -2);
        // 17 is Gravity.CENTER, and the -2 height above is WRAP_CONTENT.
        localLayoutParams.gravity = 17;
        this.activity.rootLayout.setLayoutParams(localLayoutParams);
        // Clearing first leaves the loaded view as the frame's only child.
        this.activity.rootLayout.removeAllViews();
        this.activity.rootLayout.addView(paramView);
    }
}
