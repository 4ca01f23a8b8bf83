/*
 * Debounced click handler that forwards a back tap to ForgetPasswordActivity.onTvBackClick with
 * the clicked view.
 */
package com.hk.cydara.anywhere.main.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ForgetPasswordBackClickListener extends DebouncingOnClickListener {

    final com.hk.cydara.anywhere.main.login.ForgetPasswordActivity$$ViewBinder binder;
    final ForgetPasswordActivity activity;

    ForgetPasswordBackClickListener(com.hk.cydara.anywhere.main.login.ForgetPasswordActivity$$ViewBinder paramForgetPasswordActivity$$ViewBinder, ForgetPasswordActivity paramForgetPasswordActivity) {
        this.binder = paramForgetPasswordActivity$$ViewBinder;
        this.activity = paramForgetPasswordActivity;
    }

    @Override
    public final void doClick(View paramView) {
        // doClick is overridden instead of onClick because the ButterKnife base class's onClick
        // drops rapid repeat clicks before it calls doClick.
        this.activity.onTvBackClick(paramView);
    }
}
