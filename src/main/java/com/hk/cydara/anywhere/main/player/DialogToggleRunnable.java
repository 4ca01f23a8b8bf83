/*
 * Shows or dismisses the activity's loading spinner on the UI thread, as the show flag says.
 */
package com.hk.cydara.anywhere.main.player;

final class DialogToggleRunnable implements Runnable {
    final PurchaseViewCallback owner;
    final boolean show;

    DialogToggleRunnable(PurchaseViewCallback owner, boolean show) {
        this.owner = owner;
        this.show = show;
    }

    @Override
    public final void run() {
        if (this.show) {
            // Skipped once the activity is finishing, since touching a dialog of a closing
            // activity can fail.
            if (!this.owner.activity.isFinishing()) {
                this.owner.activity.spinner.show();
            }
        } else if (!this.owner.activity.isFinishing()) {
            this.owner.activity.spinner.dismiss();
        }
    }
}
