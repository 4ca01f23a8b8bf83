/*
 * Debounced click handler that passes a confirm tap to ForgetPasswordActivity.onConfirmClick.
 */
package com.hk.cydara.anywhere.main.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ForgetPasswordConfirmClickListener extends DebouncingOnClickListener {

    final com.hk.cydara.anywhere.main.login.ForgetPasswordActivity$$ViewBinder binder;
    final ForgetPasswordActivity activity;

    ForgetPasswordConfirmClickListener(com.hk.cydara.anywhere.main.login.ForgetPasswordActivity$$ViewBinder paramForgetPasswordActivity$$ViewBinder, ForgetPasswordActivity paramForgetPasswordActivity) {
        this.binder = paramForgetPasswordActivity$$ViewBinder;
        this.activity = paramForgetPasswordActivity;
    }

    @Override
    public final void doClick(View paramView) {
        // The base class calls this only when a click is not a rapid repeat of the previous one.
        // That keeps a double tap from running the confirm action twice.
        this.activity.onConfirmClick(paramView);
    }
}
