/*
 * Click handler for a plan row's info icon: it opens a PlanListDialog for that row's subscription,
 * using the adapter's context and mid, and lets a touch outside dismiss it.
 */
package com.hk.cydara.anywhere.main.purchase;

import android.view.View;

import com.sollania.tvbaw.paymentlib.model.SubscriptionModel;

final class PlanInfoClickListener implements View.OnClickListener {
    final ServicePlanAdapter adapter;
    final SubscriptionModel model;

    PlanInfoClickListener(ServicePlanAdapter adapter, SubscriptionModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public final void onClick(View v) {
        PlanListDialog dialog = new PlanListDialog(this.adapter.context, this.model, this.adapter.mid);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
