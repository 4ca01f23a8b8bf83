/*
 * Animation that resizes a target view from a start height to an end height over the
 * ExpandableTextView's l duration. On each frame it caps field a's max height and fades field a's
 * alpha toward 1.
 */
package com.lanlaza.caption;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

final class c extends Animation {
    final ExpandableTextView a;
    private final View b;
    private final int c;
    private final int d;

    public c(ExpandableTextView textview, View target, int startHeight, int endHeight) {
        super();
        this.a = textview;
        this.b = target;
        this.c = startHeight;
        this.d = endHeight;
        this.setDuration(textview.l);
    }

    @Override
    protected final void applyTransformation(float interpolatedTime, Transformation transformation) {
        // Linear interpolation: with start 100, end 300 and time 0.5 the height is 200, and field
        // a's max height becomes 200 minus i.
        int height =  ((int)(((interpolatedTime * ((float)(this.d - this.c)))
                + ((float)this.c))));
        this.a.a.setMaxHeight(height - this.a.i);
        // When m is already 1, the alpha is left alone.
        if(Float.compare(this.a.m, 1) != 0) {
            // The alpha moves linearly from m to 1, so m of 0.7 at time 0.5 gives 0.85.
            this.a.a.setAlpha(this.a.m + interpolatedTime
                    * (1 - this.a.m));
        }

        this.b.getLayoutParams().height = height;
        this.b.requestLayout();
    }

    @Override
    public final void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
    }

    @Override
    public final boolean willChangeBounds() {
        // Tells the framework that this animation changes layout bounds.
        return true;
    }
}
