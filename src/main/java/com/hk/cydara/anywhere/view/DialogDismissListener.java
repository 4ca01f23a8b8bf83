/*
 * Dialog callback for the registration form that closes its notice dialog whether the user cancels
 * or confirms.
 */
package com.hk.cydara.anywhere.view;

import com.base.util.MessageDialogCallback;

final class DialogDismissListener implements MessageDialogCallback {

    final RegisterForm form;

    DialogDismissListener(RegisterForm form) {
        this.form  = form;
    }

    @Override public final void onCancel() {
        form.noticeDialog.dismiss();
    }

    @Override public final void onConfirm() {
        form.noticeDialog.dismiss();
    }
}
