/*
 * Dismisses the PlanListDialog on click. The dialog attaches it to its close view in onCreate.
 */
package com.hk.cydara.anywhere.main.purchase;

import android.view.View;

final class DialogDismissListener implements View.OnClickListener {
   final PlanListDialog dialog;

   DialogDismissListener(PlanListDialog dialog) {
      this.dialog = dialog;
   }

   public final void onClick(View view) {
      this.dialog.dismiss();
   }
}
