/*
 * Callback through which the plan list reports the subscription the user picked.
 */
package com.hk.cydara.anywhere.main.purchase;

import com.sollania.tvbaw.paymentlib.model.SubscriptionModel;

public interface OnPlanSelectListener {
    void onPlanSelected(SubscriptionModel subscriptionModel);
}
