/*
 * Starts the payment flow for the plan held in the activity's model. It builds a
 * PurchaseActivityConfiguration from language, area, product id and name, records it in a
 * LogContentBean, and launches PurchaseViewActivity for a result. Nothing happens while model is
 * null.
 */
package com.hk.cydara.anywhere.main.purchase;

import android.content.Intent;
import android.view.View;

import com.sollania.tvbaw.paymentlib.activity.PurchaseActivityConfiguration;
import com.sollania.tvbaw.paymentlib.activity.PurchaseViewActivity;
import com.cydara.v3.sdk.oms.LogContentBean;
import com.cydara.v3.sdk.parameter.ParameterStore;
import com.cydara.v3.sdk.purchase.PurchaseDataUtil;

final class SubscribeClickListener implements View.OnClickListener {
   final ServicePlanActivity activity;

   SubscribeClickListener(ServicePlanActivity activity) {
      this.activity = activity;
   }

   public final void onClick(View view) {
      if(this.activity.model != null) {
         PurchaseActivityConfiguration configuration = new PurchaseActivityConfiguration(PurchaseDataUtil.getLanguage(), ParameterStore.getInstance().getArea(), this.activity.model.getProductId(), this.activity.model.getName());
         // mver is stored on the activity so that onActivityResult can log the purchase once the
         // payment screen returns.
         this.activity.mver = new LogContentBean();
         this.activity.mver.epi = configuration.getEpisode();
         this.activity.mver.title = configuration.getProductTitle();
         this.activity.mver.desc = configuration.toString();
         Intent intent = new Intent(this.activity, PurchaseViewActivity.class);
         intent.putExtra("com.sollania.tvbaw.paymentlib.activityConfiguration", configuration);
         // Request code 100 must match the check in ServicePlanActivity.onActivityResult.
         this.activity.startActivityForResult(intent, 100);
      }

   }
}
