/*
 * Map step behind LogManager.postLog, used for login-success, logout, play and statistics logs. It
 * sends all four text fields and the content unchanged under the given type, reading terminal,
 * user, company, area and the time when call runs.
 */
package com.cydara.v3.sdk.oms;

import com.cydara.v3.sdk.parameter.ParameterManager;
import com.cydara.v3.sdk.parameter.ParameterStore;

import rx.functions.Func1;

final class StatisticsLogMapper implements Func1<Integer, Boolean> {

    private final String type;
    private final String p1;
    private final String p2;
    private final String p3;
    private final String p4;
    private final LogContentBean contentBean;

    StatisticsLogMapper(String type, String p1, String p2, String p3, String p4,
                        LogContentBean contentBean) {
        this.type = type;
        this.p1 = p1;
        this.p2 = p2;
        this.p3 = p3;
        this.p4 = p4;
        this.contentBean = contentBean;
    }

    @Override
    public final Boolean call(Integer integer) {
        // The code is always 200 here, whatever the type; the login-failure path uses
        // LoginLogMapper to send a different code.
        return LogUploader.sendLog(ParameterManager.terminalType,
                type,
                ParameterStore.getInstance().getParameter("com"),
                ParameterManager.terminalId,
                ParameterManager.userName,
                200,
                System.currentTimeMillis(),
                p1, p2, p3, p4,
                ParameterStore.getInstance().getParameter("area"),
                contentBean);
    }
}
