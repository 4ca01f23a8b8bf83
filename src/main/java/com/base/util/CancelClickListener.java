/*
 * Cancel button handler: dismisses the dialog, then reports false to its callback if one is set.
 */
package com.base.util;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {

    final com.base.util.AuthenDialog dialog;

    CancelClickListener(com.base.util.AuthenDialog paramAuthenDialog) {
        dialog = paramAuthenDialog;
    }

    public final void onClick(View paramView) {
        dialog.dismiss();
        if (dialog.callback != null)
            dialog.callback.onResult(false);
    }
}
