/*
 * Click handler for ErrorDialog's button: opens the email verification page, dismisses the dialog,
 * then calls onConfirm on the dialog's listener if one is set.
 */
package com.hk.cydara.anywhere.main.login;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {

    final ErrorDialog dialog;

    DismissClickListener(ErrorDialog paramErrorDialog) {
        this.dialog = paramErrorDialog;
    }

    @Override
    public final void onClick(View paramView) {
        ErrorDialog.openVerifyEmailPage(paramView.getContext());
        this.dialog.dismiss();
        if (this.dialog.listener != null)
            this.dialog.listener.onConfirm();
    }
}
