/*
 * When the WebView reports a bottom reach, compares the scaled content height with the visible
 * bottom edge and enables confirm on the UI thread if they are within 10.
 */
package com.hk.cydara.anywhere.main.me.GDPR;

import android.util.Log;

final class WebScrollListener implements ScrollBottomListener {

    final WebActivity activity;

    WebScrollListener(WebActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onBottomReached() {
        float mContentHeight = activity.webView.getContentHeight();
        float mCurrentHeight = activity.webView.getHeight() + activity.webView.getScrollY();
        // Content 1000 at scale 1.5 gives 1500; height 800 plus scrollY 695 gives 1495, a gap of
        // 5, so confirm is enabled.
        if ((mContentHeight * activity.webView.getScale() - mCurrentHeight) <= 10) {
            //已经处于底端，启用确认按钮
            Log.i("WebActivity", "WebView滑动到了底端");
            activity.runOnUiThread(new EnableConfirmRunnable(this));
        }
    }
}
