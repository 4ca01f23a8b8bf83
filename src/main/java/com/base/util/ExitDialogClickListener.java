/*
 * Routes presses on an ExitDialog's two buttons to the callback and older listener the dialog
 * holds, callback first, and ignores any other view id.
 */
package com.base.util;

import android.view.View;

import com.cydara.anywhere.otto.R;

final class ExitDialogClickListener implements View.OnClickListener {
    final ExitDialog dialog;

    ExitDialogClickListener(ExitDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_no:
                if (this.dialog.callback != null) {
                    this.dialog.callback.onCancel();
                }
                // The dialog dismisses itself only when the older listener is set; with only a
                // callback, closing it is up to that callback.
                if (this.dialog.exitListener != null) {
                    this.dialog.dismiss();
                }

                return;
            case R.id.btn_yes:
                if (this.dialog.callback != null) {
                    this.dialog.callback.onConfirm();
                }
                if (this.dialog.exitListener != null) {
                    // dismiss is called before click, so the listener runs after the dialog has
                    // been told to close.
                    this.dialog.dismiss();
                    this.dialog.exitListener.click();
                }

                return;
            default:
                return;
        }
    }
}
