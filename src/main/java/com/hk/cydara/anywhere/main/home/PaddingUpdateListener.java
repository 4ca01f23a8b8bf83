/*
 * Applies each frame of the slide animation as the top padding of the VOD fragment's llMoreOption.
 * This moves the option panel between 0 and -optionPadding.
 */
package com.hk.cydara.anywhere.main.home;

import android.animation.ValueAnimator;

final class PaddingUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final SlideToggleListener parent;

    PaddingUpdateListener(SlideToggleListener listener) {
        parent = listener;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        int value = (int) animator.getAnimatedValue();
        parent.owner.llMoreOption.setPadding(0, value, 0, 0);
    }

}
