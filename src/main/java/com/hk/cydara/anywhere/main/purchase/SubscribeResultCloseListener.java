/*
 * Click handler that closes the subscription result screen by finishing its activity when the view
 * is tapped.
 */
package com.hk.cydara.anywhere.main.purchase;

import android.view.View;

final class SubscribeResultCloseListener implements View.OnClickListener {
    final SubscribeResultActivity activity;

    SubscribeResultCloseListener(SubscribeResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
