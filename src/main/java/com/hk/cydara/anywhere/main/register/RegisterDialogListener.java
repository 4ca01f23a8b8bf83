/*
 * Closes RegisterActivity's shared message dialog on either button while the screen itself stays
 * open.
 */
package com.hk.cydara.anywhere.main.register;

import com.base.util.MessageDialogCallback;

final class RegisterDialogListener implements MessageDialogCallback {

    final RegisterActivity activity;

    RegisterDialogListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onConfirm() {
        activity.loadingDialog.dismiss();
    }
}
