/*
 * Message dialog callback for ForgetPasswordActivity. Cancel and confirm both just dismiss the
 * activity's notice dialog and take no further action.
 */
package com.hk.cydara.anywhere.main.login;

import com.base.util.MessageDialogCallback;

final class ForgetPasswordDialogCallback implements MessageDialogCallback {

    final ForgetPasswordActivity activity;

    ForgetPasswordDialogCallback(ForgetPasswordActivity paramForgetPasswordActivity) {
        this.activity = paramForgetPasswordActivity;
    }

    @Override
    public final void onCancel() {
        this.activity.noticeDialog.dismiss();
    }

    @Override
    public final void onConfirm() {
        this.activity.noticeDialog.dismiss();
    }
}
