/*
 * Handles the result of an account activation request for UserActiveActivity. A successful result
 * logs in with the stored user name and password and the current player type. A failed result
 * shows its result text in a notice dialog.
 */
package com.hk.cydara.anywhere.main.login;

import com.base.util.NoticeDialogHelper;
import com.cydara.v3.sdk.bos.active.ActiveResultBean;
import com.cydara.v3.sdk.bos.login.LoginManager;
import com.cydara.v3.sdk.parameter.ParameterManager;
import com.cydara.v3.sdk.parameter.ParameterStore;

import rx.functions.Action1;

final class ActiveResultAction implements Action1<ActiveResultBean> {

    final UserActiveActivity activity;

    ActiveResultAction(UserActiveActivity paramUserActiveActivity) {
        this.activity = paramUserActiveActivity;
    }

    @Override
    public final void call(ActiveResultBean paramActiveResultBean) {
        // A null result matches neither branch, so nothing happens: there is no login and no
        // dialog.
        if ((paramActiveResultBean != null) && (paramActiveResultBean.success)) {
            LoginManager.getInstance().login(ParameterManager.playerType, ParameterStore.getInstance().getUserName(), ParameterStore.getInstance().getPassword(), null);
            return;
        }
        if (paramActiveResultBean != null)
            NoticeDialogHelper.showNoticeDialog(this.activity, paramActiveResultBean.result);
    }

}
