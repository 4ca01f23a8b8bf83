/*
 * Forwards a MessageDialog's button presses to its callback first, then to its older listener;
 * either may be unset, and other view ids are ignored.
 */
package com.base.util;

import android.view.View;

import com.cydara.anywhere.otto.R;

final class MessageDialogClickListener implements View.OnClickListener {
    final MessageDialog dialog;

    MessageDialogClickListener(MessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_no:
                if (this.dialog.callback != null) {
                    this.dialog.callback.onCancel();
                }
                // Neither branch dismisses the dialog itself; closing is left to onCancel,
                // onConfirm, dismissDialog or skipActivity.
                if (this.dialog.exitListener != null) {
                    this.dialog.exitListener.dismissDialog();
                }
                
                return;
            case R.id.btn_yes:
                if (this.dialog.callback != null) {
                    this.dialog.callback.onConfirm();
                }
                if (this.dialog.exitListener != null) {
                    this.dialog.exitListener.skipActivity();
                }

                return;
            default:
                return;
        }
    }
}
