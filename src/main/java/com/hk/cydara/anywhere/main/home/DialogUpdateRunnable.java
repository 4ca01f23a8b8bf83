/*
 * Runs when the delay scheduled by AuthResultHandler has elapsed. It records the product's count
 * as the full allowance, hides the player container and destroys the player. It then shows the
 * purchase prompt or the authentication dialog, chosen by useSubscriptionDialog.
 */
package com.hk.cydara.anywhere.main.home;

import android.view.View;

final class DialogUpdateRunnable implements Runnable {

    final LiveFragment owner;

    DialogUpdateRunnable(LiveFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void run() {
        if (owner.currentProduct != null) {
            owner.tagCounts.put(owner.currentProduct.pid, owner.timeoutSeconds);
        }
        if (owner.player != null) {
            owner.playerContainer.setVisibility(View.GONE);
            owner.player.onDestroy();
        }
        if (owner.useSubscriptionDialog) {
            // Dismissing first and then showing if it is not showing brings the prompt up fresh,
            // even when it was already open.
            if (!owner.getActivity().isFinishing()) {
                owner.purchasePrompt.dismiss();
            }
            if (!owner.purchasePrompt.isShowing() && !owner.getActivity().isFinishing()) {
                owner.purchasePrompt.show();
            }
        } else {
            if (!owner.getActivity().isFinishing()) {
                owner.authenDialog.dismiss();
            }
            if (!owner.authenDialog.isShowing() && !owner.getActivity().isFinishing()) {
                owner.authenDialog.show();
            }
        }
    }

}
