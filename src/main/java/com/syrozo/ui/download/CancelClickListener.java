/*
 * Handles the cancel button of the delete confirmation dialog. It only dismisses the dialog and
 * leaves the download item untouched.
 */
package com.syrozo.ui.download;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    final DeleteLongClickListener deleteListener;

    CancelClickListener(DeleteLongClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
