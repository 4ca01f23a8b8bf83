/*
 * UI-thread reaction to a purchase lookup that returned no data: it dismisses the loading dialog
 * while the activity is alive, then shows purchasePrompt's message in every case.
 */
package com.hk.cydara.anywhere.main.home;

final class ErrorUiRunnable implements Runnable {
    final SubscriptionCallback callback;

    ErrorUiRunnable(SubscriptionCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        if (this.callback.owner.getActivity() != null && !this.callback.owner.getActivity().isFinishing()) {
            this.callback.owner.loadingDialog.dismiss();
        }
        this.callback.owner.purchasePrompt.showMessage();
    }
}
