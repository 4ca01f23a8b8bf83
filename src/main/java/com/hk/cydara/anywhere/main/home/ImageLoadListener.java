/*
 * AdViewListener for LookbackFragment's ad area. Both callbacks clear the fragment's loading flag,
 * and a loaded view is shown only while the fragment is user-visible.
 */
package com.hk.cydara.anywhere.main.home;

import android.view.View;
import android.widget.FrameLayout;

import com.base.util.AdViewListener;
import com.hk.cydara.anywhere.utils.ScreenUtils;

final class ImageLoadListener
    implements AdViewListener
{
    final LookbackFragment owner;

    ImageLoadListener(LookbackFragment lookbackfragment)
    {
        owner = lookbackfragment;
    }

    @Override
    public final void onComplete()
    {
        owner.loading = false;
    }

    @Override
    public final void onImageLoaded(String s, View view)
    {
        FrameLayout.LayoutParams layoutparams;
        if (owner.userVisible)
        {
            // Full screen width, WRAP_CONTENT height (-2) and CENTER gravity (17). removeAllViews
            // comes first so rootLayout holds only the newest ad view.
            layoutparams = new FrameLayout.LayoutParams(ScreenUtils.getScreenWidth(owner.getActivity()), -2);
            layoutparams.gravity = 17;
            owner.rootLayout.setLayoutParams(layoutparams);
            owner.rootLayout.removeAllViews();
            owner.rootLayout.addView(view);
        }
        owner.loading = false;
    }
}
