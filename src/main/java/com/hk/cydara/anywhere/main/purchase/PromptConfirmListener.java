/*
 * Callback that a PurchasePromptDialog owner supplies to react when the user confirms.
 */
package com.hk.cydara.anywhere.main.purchase;

public interface PromptConfirmListener {
   void onConfirm();
}
