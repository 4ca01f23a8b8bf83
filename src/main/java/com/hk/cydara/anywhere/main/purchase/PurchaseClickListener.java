/*
 * Click handler for the subscribe button that opens the payment library's purchase screen for the
 * chosen subscription. It builds a PurchaseActivityConfiguration from the purchase language, the
 * stored area and the product's id and name, passes it as an intent extra and waits for a result.
 */
package com.hk.cydara.anywhere.main.purchase;

import android.content.Intent;
import android.view.View;

import com.sollania.tvbaw.paymentlib.activity.PurchaseActivityConfiguration;
import com.sollania.tvbaw.paymentlib.activity.PurchaseViewActivity;
import com.cydara.v3.sdk.parameter.ParameterStore;
import com.cydara.v3.sdk.purchase.PurchaseDataUtil;

final class PurchaseClickListener implements View.OnClickListener {
    final SubscriptionActivity activity;

    PurchaseClickListener(SubscriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Nothing happens until a plan has been chosen.
        if (this.activity.subscriptionModel != null) {
            PurchaseActivityConfiguration configuration = new PurchaseActivityConfiguration(PurchaseDataUtil.getLanguage(), ParameterStore.getInstance().getArea(), this.activity.subscriptionModel.getProductId(), this.activity.subscriptionModel.getName());
            Intent intent = new Intent(this.activity, PurchaseViewActivity.class);
            intent.putExtra("com.sollania.tvbaw.paymentlib.activityConfiguration", configuration);
            // The result comes back to this activity's onActivityResult with request code 100.
            this.activity.startActivityForResult(intent, 100);
        }
    }
}
