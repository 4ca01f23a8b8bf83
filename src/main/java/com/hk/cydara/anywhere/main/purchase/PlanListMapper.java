/*
 * Turns the subscription's plans into inventory groups, one per plan in list order, with the plan
 * as each group's header item. Its input is not read and it returns 0.
 */
package com.hk.cydara.anywhere.main.purchase;

import com.sollania.tvbaw.paymentlib.model.SubscriptionModel;

import rx.functions.Func1;

final class PlanListMapper implements Func1 {
   final PlanListDialog dialog;
   final SubscriptionModel subscriptionModel;

   PlanListMapper(PlanListDialog dialog, SubscriptionModel subscriptionModel) {
      this.dialog = dialog;
      this.subscriptionModel = subscriptionModel;
   }

   public final Object call(Object input) {
      // A null or empty plan list creates no groups, so PlanListLoadCallback finds nothing to
      // open.
      if(this.subscriptionModel.getPlans() != null && this.subscriptionModel.getPlans().size() > 0) {
         for(int i = 0; i < this.subscriptionModel.getPlans().size(); ++i) {
            this.dialog.productsByPlan.newGroup(i).setHeaderItem(this.subscriptionModel.getPlans().get(i));
         }
      }

      return Integer.valueOf(0);
   }
}
