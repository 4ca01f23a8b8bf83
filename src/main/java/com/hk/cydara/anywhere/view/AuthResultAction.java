/*
 * Handles an authorization result on the main thread. It stores the outcome in
 * LookBackView.isAuthorized and copies it into the programme list adapter's use-time state, which
 * decides whether rows may play. A result without an auth body denies access and schedules another
 * check 15 seconds later, while a result with a body cancels any pending check.
 */
package com.hk.cydara.anywhere.view;

import android.util.Log;

import com.base.util.ToastUtil;
import com.cydara.v3.sdk.bos.auth.AuthResultBean;

import rx.functions.Action1;

final class AuthResultAction implements Action1 {
    final LookBackView lookBackView;

    AuthResultAction(LookBackView lookBackView) {
        this.lookBackView = lookBackView;
    }

    @Override
    public void call(Object authResultBean) {
        AuthResultBean mAuth = (AuthResultBean) authResultBean;
        // A null result skips everything, so isAuthorized keeps its previous value and no further
        // check is scheduled.
        if (mAuth != null) {
            if (mAuth == null || mAuth.authBean == null) {
                this.lookBackView.isAuthorized = false;
                if (this.lookBackView.epgAdapter != null) {
                    this.lookBackView.adapter.setUseTimeState(this.lookBackView.isAuthorized);
                }
                // Removing before posting keeps at most one pending check of authRunnable on that
                // handler.
                ToastUtil.getInstance().getHandler().removeCallbacks(this.lookBackView.authRunnable);
                ToastUtil.getInstance().getHandler().postDelayed(this.lookBackView.authRunnable, 15000L);
                return;
            }
            ToastUtil.getInstance().getHandler().removeCallbacks(this.lookBackView.authRunnable);
            Log.i("look_back_view", " mAuth.result : " + mAuth.authBean.toString());
            // Only auth equal to 1 grants access; any other value shows the VIP-required toast.
            if (mAuth.authBean.auth == 1) {
                this.lookBackView.isAuthorized = true;
                if (this.lookBackView.epgAdapter == null) {
                    return;
                }
                this.lookBackView.adapter.setUseTimeState(this.lookBackView.isAuthorized);
            } else {
                ToastUtil.getInstance().showNeedVipToast();
                this.lookBackView.isAuthorized = false;
                if (this.lookBackView.epgAdapter == null) {
                    return;
                }
                this.lookBackView.adapter.setUseTimeState(this.lookBackView.isAuthorized);
            }
        }
    }
}
