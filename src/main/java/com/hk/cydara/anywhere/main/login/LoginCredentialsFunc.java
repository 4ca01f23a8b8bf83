/*
 * Rx mapping step for activation that ignores its input. It fetches a token with the activity's
 * username and password, then returns the result of the activation request, which also carries the
 * terminal id and type. It returns null when either credential is null.
 */
package com.hk.cydara.anywhere.main.login;

import com.cydara.v3.sdk.bos.BosDataUtil;
import com.cydara.v3.sdk.parameter.ParameterManager;
import com.cydara.v3.sdk.sam.SamDataUtil;

import rx.functions.Func1;

final class LoginCredentialsFunc implements Func1 {

    final UserActiveActivity activity;

    LoginCredentialsFunc(UserActiveActivity paramUserActiveActivity) {
        this.activity = paramUserActiveActivity;
    }

    @Override
    public final Object call(Object paramObject) {
        SamDataUtil.fetchToken(this.activity.username, this.activity.password);
        String str1 = this.activity.username;
        String str2 = this.activity.password;
        if ((str1 != null) && (str2 != null))
            return BosDataUtil.userActive2(str1, str2, ParameterManager.terminalId, ParameterManager.terminalType);
        return null;
    }
}
