/*
 * Closes the live fragment's purchase prompt when the user confirms it, and takes no other action.
 */
package com.hk.cydara.anywhere.main.home;

import com.hk.cydara.anywhere.main.purchase.PromptConfirmListener;

final class DismissDialogCallback implements PromptConfirmListener {

    final LiveFragment owner;

    DismissDialogCallback(LiveFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onConfirm() {
        owner.purchasePrompt.dismiss();
    }

}
