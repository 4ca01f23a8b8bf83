/*
 * Runnable for the UI thread that sets the total label to the localized label text, then the
 * currency and price of the plan screen's current model.
 */
package com.hk.cydara.anywhere.main.purchase;

import com.cydara.anywhere.otto.R;

final class PriceTextUpdater implements Runnable {
    final ServicePlanSubscriptionHandler owner;

    PriceTextUpdater(ServicePlanSubscriptionHandler handler) {
        this.owner = handler;
    }

    @Override
    public final void run() {
        this.owner.planActivity.total.setText(this.owner.planActivity.getString(R.string.total_price) + " " + this.owner.planActivity.model.getCurrency() + " " + this.owner.planActivity.model.getPrice());
    }
}
