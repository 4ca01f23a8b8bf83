/*
 * Touch listener for the registration form's area-code field. It consumes every touch event and
 * invokes the form's callback when the finger lifts.
 */
package com.hk.cydara.anywhere.view;

import android.view.MotionEvent;
import android.view.View;

final class AreaCodeTouchListener implements View.OnTouchListener {

    final RegisterForm form;

    AreaCodeTouchListener(RegisterForm form) {
        this.form = form;
    }

    @Override public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            form.callback.invoke();
        }
        // Returning true for every action keeps the field's own touch handling from running.
        return true;
    }
}
