/*
 * Closes the AdActivity it was built with whenever its view is clicked.
 */
package com.hk.cydara.anywhere.main.ad;

import android.view.View;

final class AdCloseListener implements View.OnClickListener {
    final AdActivity activity;

    AdCloseListener(AdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
