/*
 * Dialog button handler whose click just closes the dialog, leaving the download list, its files
 * and the polling timer untouched.
 */
package com.syrozo.ui.download2;

import android.content.DialogInterface;

final class CancelClickListener implements android.content.DialogInterface.OnClickListener {
    final ItemActionListener parent;

    CancelClickListener(ItemActionListener parent) {
        super();
        this.parent = parent;
    }

    public final void onClick(DialogInterface dialog, int i) {
        dialog.dismiss();
    }
}
