/*
 * Click handler for the error dialog's OK button. It dismisses the owning dialog first, then calls
 * the dialog's ActionCallback onCancel, but only when one has been set.
 */
package com.hk.cydara.anywhere.main.login;

import android.view.View;

final class DialogOkListener implements View.OnClickListener {

    final ErrorDialog owner;

    DialogOkListener(ErrorDialog errorDialog) {
        owner = errorDialog;
    }

    @Override
    public final void onClick(View v) {
        owner.dismiss();

        if (owner.listener != null) {
            owner.listener.onCancel();
        }
    }

}
