/*
 * Moves a view horizontally by one view width per unit of position, in the opposite direction, and
 * fades it by distance from zero, hiding it outside -1..1.
 */
package com.hk.cydara.anywhere.view.transformer;

import android.view.View;

public final class SlideFadeTransformer extends com.a.a.a.a {
    @Override
    protected final void b(View view, float position) {
        int width = view.getWidth();
        // The negated test also sends NaN to the hidden branch.
        if (position < -1 || !(position <= 1)) {
            view.setAlpha(0);
        } else {
            if (position >= 0) {
                view.setTranslationX(width);
            }
            // For width 400 and position 0.5 this gives translationX -200 and alpha 0.5; at
            // position -1 it is +400 and alpha 0.
            view.setTranslationX(-width * position);
            view.setAlpha(Math.max(0, 1 - Math.abs(position)));
        }
    }
}
