/*
 * Places a loaded view in the detail screen's root layout, sized to the screen width, in place of
 * whatever that layout held before.
 */
package com.hk.cydara.anywhere.main.hunter;

import android.view.View;
import android.widget.FrameLayout;

import com.base.util.AdViewListener;
import com.hk.cydara.anywhere.utils.ScreenUtils;

final class ImageLoadListener implements AdViewListener {
    final FoodDetailActivity activity;

    ImageLoadListener(FoodDetailActivity activity1) {
        super();
        activity = activity1;
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onImageLoaded(String url, View view) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ScreenUtils.getScreenWidth(activity), -2);
        params.gravity = 17;
        activity.rootLayout.setLayoutParams(params);
        // Existing children are removed first, so only the newest view is shown.
        activity.rootLayout.removeAllViews();
        activity.rootLayout.addView(view);
    }
}
