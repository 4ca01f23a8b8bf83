/*
 * Performs the login network call as the RxJava map step, on the I/O thread chosen in
 * LoginManager.login.
 */
package com.cydara.v3.sdk.bos.login;

import org.json.JSONObject;

import com.cydara.v3.sdk.bos.BosDataUtil;
import com.cydara.v3.sdk.parameter.ParameterManager;

import rx.functions.Func1;

final class LoginRequestFunc implements Func1 {
    final LoginManager manager;
    final int playerType;
    final String userName;
    final String password;
    final JSONObject jsonObjectParams;


    LoginRequestFunc(final LoginManager manager, final int playerType, final String userName, final String password, final JSONObject jsonObjectParams) {
        this.manager = manager;
        this.playerType = playerType;
        this.userName = userName;
        this.password = password;
        this.jsonObjectParams = jsonObjectParams;
    }

    /**
     * The incoming value is ignored. The other arguments are read from ParameterManager at call
     * time, so pollIntervalMs and lastAccessTime written by an earlier successful
     * LoginResultHandler are sent back on the next login or retry. The handler casts the returned
     * object to LoginResultBean.
     */
    @Override
    public final Object call(Object o) {
        return BosDataUtil.login(playerType, userName, ParameterManager.pollIntervalMs, password, ParameterManager.terminalId,
                ParameterManager.lastAccessTime, ParameterManager.terminalType, ParameterManager.macAddress, ParameterManager.maxRetries,
                ParameterManager.appVersion, ParameterManager.sdkVersion, ParameterManager.hardwareVersion, jsonObjectParams);
    }
}
