/*
 * Finishes RegisterActivity whichever button the dialog reports, confirm or cancel, so the screen
 * closes once the customer-info dialog is answered.
 */
package com.hk.cydara.anywhere.main.register;

import com.hk.cydara.anywhere.main.login.ActionCallback;

final class RegisterLoginListener implements ActionCallback {

    final RegisterActivity activity;

    RegisterLoginListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.finish();
    }

    @Override
    public void onCancel() {
        activity.finish();
    }
}
