/*
 * Upgrade button handler for UpgradeDialog: it reports true to confirmListener when one is set
 * and, unlike cancel, leaves the dialog showing.
 */
package com.base.util;

import android.view.View;

final class UpgradeConfirmListener implements View.OnClickListener {
    final UpgradeDialog dialog;
    UpgradeConfirmListener(UpgradeDialog upgradeDialog) {
        dialog = upgradeDialog;
    }

    @Override
    public final void onClick(View v) {
        if (dialog.confirmListener != null) {
            dialog.confirmListener.onConfirmResult(true);
        }
    }
}
