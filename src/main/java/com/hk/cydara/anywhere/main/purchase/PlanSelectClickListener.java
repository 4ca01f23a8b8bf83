/*
 * Click handler for a whole plan row that records the row as selected and reports its
 * subscription.
 */
package com.hk.cydara.anywhere.main.purchase;

import android.view.View;

import com.sollania.tvbaw.paymentlib.model.SubscriptionModel;

final class PlanSelectClickListener implements View.OnClickListener {
    final ServicePlanAdapter adapter;
    final int position;
    final SubscriptionModel model;

    PlanSelectClickListener(ServicePlanAdapter adapter, int position, SubscriptionModel model) {
        this.adapter = adapter;
        this.position = position;
        this.model = model;
    }

    @Override
    public final void onClick(View v) {
        this.adapter.selectedIndex = this.position;
        // Rebinding every row lets onBindViewHolder highlight only the clicked position and clear
        // the old one.
        this.adapter.notifyDataSetChanged();
        // The listener is optional; without it, only the visual selection changes.
        if (this.adapter.listener != null) {
            this.adapter.listener.onPlanSelected(this.model);
        }
    }
}
