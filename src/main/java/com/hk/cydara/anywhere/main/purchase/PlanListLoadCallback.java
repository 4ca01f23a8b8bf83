/*
 * Runs on the main thread after PlanListMapper. It hands the filled inventory to the list, then
 * clicks group 0 when at least one plan exists.
 */
package com.hk.cydara.anywhere.main.purchase;

import rx.functions.Action1;

final class PlanListLoadCallback implements Action1 {
   final PlanListDialog dialog;

   PlanListLoadCallback(PlanListDialog dialog) {
      this.dialog = dialog;
   }

   public final void call(Object result) {
      this.dialog.listView.updateInventory(this.dialog.productsByPlan);
      if(this.dialog.productsByPlan.getGroups().size() > 0) {
         this.dialog.listView.onGroupClicked(0);
      }

   }
}
