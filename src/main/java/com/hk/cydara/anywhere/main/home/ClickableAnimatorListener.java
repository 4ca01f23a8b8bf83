/*
 * Makes the VOD fragment's cbSelect unclickable when the slide animation from SlideToggleListener
 * starts, and clickable again when it ends. This keeps the toggle from being triggered again while
 * it is moving.
 */
package com.hk.cydara.anywhere.main.home;

import android.animation.Animator;

final class ClickableAnimatorListener implements Animator.AnimatorListener {

    final SlideToggleListener parent;

    ClickableAnimatorListener(SlideToggleListener listener) {
        parent = listener;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        parent.owner.cbSelect.setClickable(false);
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        parent.owner.cbSelect.setClickable(true);
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }

}
