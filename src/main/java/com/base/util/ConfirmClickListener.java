/*
 * Confirm button handler: dismisses the dialog first, then passes true to any callback that is
 * set.
 */
package com.base.util;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {

    final AuthenDialog dialog;

    ConfirmClickListener(AuthenDialog paramAuthenDialog) {
        dialog = paramAuthenDialog;
    }

    public final void onClick(View paramView) {
        dialog.dismiss();
        if (dialog.callback != null)
            dialog.callback.onResult(true);
    }
}
