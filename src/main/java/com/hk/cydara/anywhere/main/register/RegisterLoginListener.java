package com.hk.cydara.anywhere.main.register;

import com.hk.cydara.anywhere.main.login.ErrorDialogListener;

/**
 * Either button closes the register screen.
 */
final class RegisterLoginListener implements ErrorDialogListener {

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
