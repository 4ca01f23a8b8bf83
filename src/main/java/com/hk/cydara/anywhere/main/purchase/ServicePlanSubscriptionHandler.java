/*
 * Plan-selection callback for the plan activity. It stores the chosen subscription as the
 * activity's model and logs its name and each plan's pid and title. It then hands a
 * PriceTextUpdater to the UI thread so the total label shows the new model.
 */
package com.hk.cydara.anywhere.main.purchase;

import android.util.Log;

import com.sollania.tvbaw.paymentlib.model.PlanModel;
import com.sollania.tvbaw.paymentlib.model.SubscriptionModel;

final class ServicePlanSubscriptionHandler implements OnPlanSelectListener {
    final ServicePlanActivity planActivity;

    ServicePlanSubscriptionHandler(ServicePlanActivity activity) {
        this.planActivity = activity;
    }

    @Override
    public final void onPlanSelected(SubscriptionModel data) {
        // The model must be set before the updater runs, because the updater reads this field.
        this.planActivity.model = data;
        Log.i("ServicePlanActivity", " bean " + this.planActivity.model.getName());
        if (this.planActivity.model.getPlans() != null) {
            for (PlanModel model : this.planActivity.model.getPlans()) {
                Log.i("ServicePlanActivity", " bean " + this.planActivity.model.getName() + " model " + model.getPid() + " " + model.getTitle());
            }
        }
        // runOnUiThread runs the updater at once if this is already the UI thread; otherwise it
        // posts it.
        this.planActivity.runOnUiThread(new PriceTextUpdater(this));
    }
}
