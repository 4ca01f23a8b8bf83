/*
 * Click handler that finishes the subscription activity, closing it when the bound view is tapped.
 */
package com.hk.cydara.anywhere.main.purchase;

import android.view.View;

final class SubscriptionCloseListener implements View.OnClickListener {
    final SubscriptionActivity activity;

    SubscriptionCloseListener(SubscriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
