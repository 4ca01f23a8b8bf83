/*
 * Map step for LogManager.logLoginFail: sends one log of the given type with the code fixed at
 * 404, no text fields, and the content given at construction. Terminal, user, company and area
 * values and the send time are read only when call runs.
 */
package com.cydara.v3.sdk.oms;

import com.cydara.v3.sdk.parameter.ParameterManager;
import com.cydara.v3.sdk.parameter.ParameterStore;

import rx.functions.Func1;

final class LoginLogMapper implements Func1<Integer, Boolean> {

    private final String type;
    private final int code;
    private final String p1;
    private final String p2;
    private final String p3;
    private final String p4;
    private final LogContentBean contentBean;

    LoginLogMapper(String type, LogContentBean contentBean) {
        this.type = type;
        this.code = 404;
        this.p1 = null;
        this.p2 = null;
        this.p3 = null;
        this.p4 = null;
        this.contentBean = contentBean;
    }

    @Override
    public final Boolean call(Integer integer) {
        // Runs on the io scheduler and blocks until sendLog's HTTP post returns; the Integer
        // argument is ignored.
        return LogUploader.sendLog(ParameterManager.terminalType,
                type,
                ParameterStore.getInstance().getParameter("com"),
                ParameterManager.terminalId,
                ParameterManager.userName,
                code,
                System.currentTimeMillis(),
                p1,
                p2,
                p3,
                p4,
                ParameterStore.getInstance().getParameter("area"),
                contentBean);
    }
}
