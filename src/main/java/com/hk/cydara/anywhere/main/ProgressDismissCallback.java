/*
 * Dismisses the main activity's message dialog whether the user cancels or confirms. It expects
 * messageDialog to be set when either button is pressed.
 */
package com.hk.cydara.anywhere.main;

import com.base.util.MessageDialogCallback;

final class ProgressDismissCallback implements MessageDialogCallback {
    final MainActivity activity;

    ProgressDismissCallback(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.messageDialog.dismiss();
    }

    @Override
    public void onConfirm() {
        activity.messageDialog.dismiss();
    }
}
