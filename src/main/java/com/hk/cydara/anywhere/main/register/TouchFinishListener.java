/*
 * Closes AreaCodeActivity on any touch of the view it is attached to. Returning true consumes the
 * event, so nothing else handles it.
 */
package com.hk.cydara.anywhere.main.register;

import android.view.MotionEvent;
import android.view.View;

final class TouchFinishListener implements View.OnTouchListener {

    final AreaCodeActivity activity;

    TouchFinishListener(AreaCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.finish();
        return true;
    }
}
