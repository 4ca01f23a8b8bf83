/*
 * Finishes the hosting screen when clicked; LookBackView's context must be an Activity or the cast
 * fails.
 */
package com.hk.cydara.anywhere.view;

import android.app.Activity;
import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final LookBackView lookBackView;

    CloseClickListener(LookBackView lookBackView) {
        this.lookBackView = lookBackView;
    }

    @Override
    public void onClick(View v) {
        ((Activity) this.lookBackView.context).finish();
    }
}
