/*
 * Cancel button handler for UpgradeDialog: it reports false to confirmListener when one is set,
 * then dismisses the dialog.
 */
package com.base.util;

import android.view.View;

final class UpgradeCancelListener implements View.OnClickListener {
    final UpgradeDialog dialog;

    UpgradeCancelListener(UpgradeDialog upgradeDialog) {
        dialog = upgradeDialog;
    }

    @Override
    public final void onClick(View v) {
        if (dialog.confirmListener != null) {
            dialog.confirmListener.onConfirmResult(false);
        }
        dialog.dismiss();
    }
}
