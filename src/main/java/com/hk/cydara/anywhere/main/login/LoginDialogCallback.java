/*
 * Message dialog callback for LoginActivity. Cancel and confirm both only dismiss the activity's
 * notice dialog.
 */
package com.hk.cydara.anywhere.main.login;

import com.base.util.MessageDialogCallback;

final class LoginDialogCallback implements MessageDialogCallback {

    final LoginActivity activity;

    LoginDialogCallback(LoginActivity paramLoginActivity) {
        this.activity = paramLoginActivity;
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
