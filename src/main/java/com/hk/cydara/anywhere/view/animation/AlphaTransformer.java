package com.hk.cydara.anywhere.view.animation;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Page transform that fades pages out as they move away from the centre.
 */
public final class AlphaTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View view, float position) {
        view.setAlpha(position < -1 || position > 1 ? 0 : 1 - Math.abs(position));
    }
}
