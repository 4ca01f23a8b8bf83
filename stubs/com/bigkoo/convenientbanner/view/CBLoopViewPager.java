// Stand-in for the ConvenientBanner library's CBLoopViewPager: the ViewPager inside the banner.
// When looping, the adapter repeats the pages many times; f() and g() are the positions of the
// first and last real page to jump to from the ends, b() and a(int, boolean) are the obfuscated
// getCurrentItem and setCurrentItem, as the repo's page adapter copy calls them.
package com.bigkoo.convenientbanner.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class CBLoopViewPager extends ViewPager {

    private int realCount;
    private boolean canLoop = true;

    public CBLoopViewPager(Context context) {
        super(context);
    }

    public CBLoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Set by the banner: how many real pages there are and whether they repeat. */
    public void setLoop(int realCount, boolean canLoop) {
        this.realCount = realCount;
        this.canLoop = canLoop;
    }

    public int b() {
        return getCurrentItem();
    }

    public int f() {
        return canLoop ? realCount : 0;
    }

    public int g() {
        return realCount - 1;
    }

    public void a(int item, boolean smoothScroll) {
        setCurrentItem(item, smoothScroll);
    }
}
