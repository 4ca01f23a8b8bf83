/*
 * FrameLayout subclass that keeps its construction Context in a protected field for subclasses;
 * the two-argument constructor delegates to the three-argument one with style 0.
 */
package com.base.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BaseStyleView extends FrameLayout {

    protected  Context   context;

    public BaseStyleView(Context context,
                            AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseStyleView(Context context,
                            AttributeSet attrs,
                            int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;

    }
}
