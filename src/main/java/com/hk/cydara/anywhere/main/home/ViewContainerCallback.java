/*
 * Places a loaded banner view, centred at its own size, in the live fragment's adView. Placement
 * is skipped in full screen, and isLoadingBanner is cleared on either callback.
 */
package com.hk.cydara.anywhere.main.home;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.base.util.AdViewListener;

final class ViewContainerCallback implements AdViewListener {

    final LiveFragment owner;

    ViewContainerCallback(LiveFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onImageLoaded(String s1, View s2) {
        if (!owner.fullScreen) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            owner.adView.setLayoutParams(params);
            // Existing children are removed, so the container holds only the new banner.
            owner.adView.removeAllViews();
            owner.adView.addView(s2);
        }
        owner.isLoadingBanner = false;
    }

    @Override
    public final void onComplete() {
        owner.isLoadingBanner = false;
    }

}
