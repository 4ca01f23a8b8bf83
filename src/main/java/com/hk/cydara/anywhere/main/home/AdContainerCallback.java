/*
 * Places a loaded ad view for the VOD fragment inside the fragment's root container, at full
 * screen width and centred, but only while the fragment is visible to the user. isLoadingAds is
 * cleared on both callbacks, whether or not the view was placed.
 */
package com.hk.cydara.anywhere.main.home;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.base.util.AdViewListener;
import com.hk.cydara.anywhere.utils.ScreenUtils;

final class AdContainerCallback implements AdViewListener {

    final VodFragment owner;

    AdContainerCallback(VodFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onImageLoaded(String s1, View s2) {
        if (owner.userVisible) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ScreenUtils.getScreenWidth(
                    owner.getActivity()), ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            owner.rootView.setLayoutParams(params);
            // The container is emptied first, so it holds only the newly loaded ad view
            // afterwards.
            owner.rootView.removeAllViews();
            owner.rootView.addView(s2);
        }
        owner.isLoadingAds = false;
    }

    @Override
    public final void onComplete() {
        owner.isLoadingAds = false;
    }

}
