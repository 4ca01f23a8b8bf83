/*
 * Adapter for a looping banner. When looping is on it reports 300 times the data size, and it maps
 * each position back onto the data with a modulo. For every position it gets a new holder from the
 * holder creator, lets that holder build the view, fills it with the matching item and adds it to
 * the container. The CBLoopViewPager must be attached through a(CBLoopViewPager) before a() runs,
 * because a() reads from it.
 */
package com.bigkoo.convenientbanner.a;

import android.support.v4.view.af;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.convenientbanner.b.b;
import com.bigkoo.convenientbanner.c_2;
import com.bigkoo.convenientbanner.view.CBLoopViewPager;

import java.util.List;

/**
 * Banner的页面适配器
 */
public final class a<T> extends af {
    protected List<T>                a;
    protected com.bigkoo.convenientbanner.b.a b;
    private CBLoopViewPager d;
    private          boolean c   = true;
    private final    int     e = 300;

    public a(com.bigkoo.convenientbanner.b.a holderCreator, List<T> data) {
        this.b = holderCreator;
        this.a = data;
    }

    /**
     * 通过position获取数据位置
     * @return 如果数据为空则返回0
    */
    public int a(int position) {
        int realCount = d();
        // Returning early avoids a division by zero when there is no data.
        if (realCount == 0) {
            return 0;
        }
        // With 3 items, position 7 maps to item 1.
        int realPosition = position % realCount;
        return realPosition;
    }

    @Override
    public int b() {
        //可循环时返回数据量的300倍
        if (c) {
            return d() * e;
        } else {
            return d();
        }
    }

    /**
     * get data size
     * 获取真实的数据源的大小
     * @return 如果没有数据则返回0
     */
    public int d() {
        if (a == null)
            return 0;
        return a.size();
    }

    @Override
    public boolean a(View view, Object object) {
        return view == object;
    }

    @Override
    public Object a(ViewGroup container, int position) {
        int realPosition = a(position);

        b holder = (b) b.a();
        View view = holder.a(container.getContext());
        view.setTag(c_2.b, holder);

        // With no data the view is still created and added, but left unfilled.
        if (a != null && !a.isEmpty()) {
            holder.a(container.getContext(), a.get(realPosition));
        }
        container.addView(view);
        return view;
    }

    @Override
    public void a(ViewGroup container, Object object) {
        container.removeView((View) object);
    }

    public void a(CBLoopViewPager viewPager) {
        this.d = viewPager;
    }

    public void a(boolean canLoop) {
        this.c = canLoop;
    }

    @Override
    public void a() {
        int currentItem = d.b();
        // Values of 0 and b() - 1, the two ends of the range, are replaced by other values from
        // the pager before it is called with false. An IllegalStateException from that call is
        // ignored.
        if (currentItem == 0) {
            currentItem = d.f();
        } else if (currentItem == b() - 1) {
            currentItem = d.g();
        }
        try {
            d.a(currentItem, false);
        } catch (IllegalStateException ignored){
        }
    }
}
