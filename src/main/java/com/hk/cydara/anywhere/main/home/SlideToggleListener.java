/*
 * Slides the VOD fragment's option panel on each click with a 200 ms eased animation of its top
 * padding. pendingLoad holds the direction: true animates 0 to -optionPadding, and false runs the
 * reverse. The flag is flipped after start so the next click goes back.
 */
package com.hk.cydara.anywhere.main.home;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

final class SlideToggleListener implements View.OnClickListener {

    final VodFragment owner;

    SlideToggleListener(VodFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onClick(View v) {
        ValueAnimator animator = new ValueAnimator();
        animator.setIntValues(owner.pendingLoad ? new int[]{0, -owner.optionPadding} : new int[]{-owner.optionPadding, 0});
        animator.addUpdateListener(new PaddingUpdateListener(this));
        animator.addListener(new ClickableAnimatorListener(this));
        animator.setDuration(200);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
        owner.pendingLoad = !owner.pendingLoad;
    }

}
