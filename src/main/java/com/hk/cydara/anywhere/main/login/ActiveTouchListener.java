/*
 * Touch listener for the activity's WebView that asks the WebView and its ancestors not to
 * intercept touches, so gestures stay inside it.
 */
package com.hk.cydara.anywhere.main.login;

import android.view.MotionEvent;
import android.view.View;

final class ActiveTouchListener implements View.OnTouchListener {

    final UserActiveActivity activity;

    ActiveTouchListener(UserActiveActivity paramUserActiveActivity) {
        this.activity = paramUserActiveActivity;
    }

    @Override
    public final boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
        this.activity.webView.requestDisallowInterceptTouchEvent(true);
        // Returning false leaves the event unconsumed, so normal touch handling still runs.
        return false;
    }
}
