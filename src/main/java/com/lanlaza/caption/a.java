/*
 * Listener for an ExpandableTextView animation: at the start it sets the view's field a to alpha
 * m, and at the end it clears the view's animation and sets j to false.
 */
package com.lanlaza.caption;

import android.view.animation.Animation;

final class a implements Animation.AnimationListener {
    final ExpandableTextView a;

    a(ExpandableTextView textview) {
        this.a = textview;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        a.clearAnimation();
        a.j = false;
        if (a.o != null) {
            d listener = a.o;
            boolean expanded = a.e;
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        a.a.setAlpha(a.m);
    }
}
