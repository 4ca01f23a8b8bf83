/*
 * Shows the purchase helper on the UI thread after a purchase error, skipping it once the activity
 * is finishing; the constructor always sets enabled to true.
 */
package com.hk.cydara.anywhere.main.player;

final class PurchaseDialogRunnable implements Runnable {
    final PurchaseViewCallback owner;
    final boolean enabled;

    PurchaseDialogRunnable(PurchaseViewCallback owner) {
        this.owner = owner;
        this.enabled = true;
    }

    @Override
    public final void run() {
        if (this.enabled && !this.owner.activity.isFinishing()) {
            this.owner.activity.purchaseHelper.show();
        }
    }
}
