/*
 * Handles clicks on the purchase prompt. Only a click on btn_yes with a listener set calls
 * onConfirm; other views and a null listener do nothing.
 */
package com.hk.cydara.anywhere.main.purchase;

import android.view.View;

import com.cydara.anywhere.otto.R;

final class PromptClickListener implements View.OnClickListener {
   final PurchasePromptDialog dialog;

   PromptClickListener(PurchasePromptDialog dialog) {
      this.dialog = dialog;
   }

   public final void onClick(View view) {
      if(view.getId() == R.id.btn_yes && this.dialog.listener != null) {
         this.dialog.listener.onConfirm();
      }

   }
}
