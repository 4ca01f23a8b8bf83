/*
 * Finishes the owning ServicePlanActivity on click. ServicePlanActivity attaches it to its left
 * header view.
 */
package com.hk.cydara.anywhere.main.purchase;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
   final ServicePlanActivity activity;

   CloseClickListener(ServicePlanActivity activity) {
      this.activity = activity;
   }

   public final void onClick(View view) {
      this.activity.finish();
   }
}
