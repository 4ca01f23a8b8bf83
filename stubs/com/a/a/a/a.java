// Stand-in for the page-transformer library's base class (obfuscated name com.a.a.a.a) that
// SlideFadeTransformer extends: a ViewPager.PageTransformer that hands each page and its position
// to the subclass's b(View, float).
package com.a.a.a;

import android.support.v4.view.ViewPager;
import android.view.View;

public abstract class a implements ViewPager.PageTransformer {

    protected abstract void b(View view, float position);

    @Override
    public void transformPage(View page, float position) {
        b(page, position);
    }
}
