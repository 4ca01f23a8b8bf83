/*
 * Runnable that sets the subscription activity's name view to a formatted string naming the first
 * matched subscription; the list must hold at least one entry.
 */
package com.hk.cydara.anywhere.main.purchase;

import com.cydara.anywhere.otto.R;

final class ManagementTextUpdater implements Runnable {
    final SubscriptionActivity activity;

    ManagementTextUpdater(SubscriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.nameView.setText(String.format(this.activity.getResources().getString(R.string.in_management_subscription), new Object[]{this.activity.bean.matchedSubscriptionList.get(0).getName()}));
    }
}
