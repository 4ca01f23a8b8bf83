/*
 * Stops parent views from intercepting touches on the terms WebView so its own scrolling wins.
 * Returning false lets the WebView still handle the event.
 */
package com.hk.cydara.anywhere.main.register;

import android.view.MotionEvent;
import android.view.View;

final class ClauseTouchListener implements View.OnTouchListener {

    final ClauseActivity activity;

    ClauseTouchListener(ClauseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.webView.requestDisallowInterceptTouchEvent(true);
        return false;
    }
}
