/*
 * WebView that reports each scroll change to scrollListener through onBottomReached, after the
 * base class has handled it.
 */
package com.hk.cydara.anywhere.main.me.GDPR;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class MyScrollWebView extends WebView {
    public ScrollBottomListener scrollListener;

    public MyScrollWebView(Context context) {
        super(context);
    }

    public MyScrollWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public MyScrollWebView(Context context, AttributeSet set, int i) {
        super(context, set, i);
    }


    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Runs on every scroll position change with no check of the position, so scrollListener
        // must be assigned before the user can scroll.
        scrollListener.onBottomReached();
    }
}
