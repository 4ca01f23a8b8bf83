/*
 * Runs the logout steps on the I/O thread. It sends the logout request with the session values
 * kept in ParameterManager, undoes payment authentication and logs the logout. It also resets
 * firstLogin, so the next successful login repeats the first-login setup.
 */
package com.cydara.v3.sdk.bos.login;

import android.util.Log;

import com.cydara.v3.sdk.bos.BosDataUtil;
import com.cydara.v3.sdk.oms.LogManager;
import com.cydara.v3.sdk.parameter.ParameterManager;
import com.cydara.v3.sdk.parameter.ParameterStore;
import com.cydara.v3.sdk.purchase.PurchaseDataUtil;
import com.cydara.v3.sdk.util.ResultBean;

import rx.functions.Func1;

final class LogoutRequestFunc implements Func1 {
    final LoginManager manager;
    final boolean resetPassword;


    LogoutRequestFunc(final LoginManager manager, final boolean resetPassword) {
        this.manager = manager;
        this.resetPassword = resetPassword;
    }

    @Override
    public final Object call(Object o) {
        ResultBean resultBean = BosDataUtil.logout(ParameterManager.extraParams, ParameterManager.userName, ParameterManager.pollIntervalMs, ParameterManager.terminalId, ParameterManager.lastAccessTime, ParameterManager.terminalType);
        PurchaseDataUtil.initPaymentLib();
        PurchaseDataUtil.revokeAuthentication2();
        LogManager.logLogoutSuccess();
        manager.firstLogin = true;
        if (resultBean != null) {
            Log.i("LoginManager", resultBean.toString());
        }
        // With resetPassword, the stored password in ParameterStore is set to null; the user name
        // stays.
        if (resetPassword) {
            ParameterStore.getInstance().setPassword(null);
        }
        // The result, possibly null, goes to LogoutNoopAction.
        return resultBean;
    }
}
