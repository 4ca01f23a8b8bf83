/*
 * Uploads one ad log on whatever thread runs it, as the map step of LogManager.logAdResponse. It
 * holds the code, four text fields and content given at construction. Terminal, user, company and
 * area values and the send time are read only when call runs.
 */
package com.cydara.v3.sdk.oms;

import com.cydara.v3.sdk.parameter.ParameterManager;
import com.cydara.v3.sdk.parameter.ParameterStore;

import rx.functions.Func1;

final class AdLogMapper implements Func1<Integer, Boolean> {
    final int code;
    final String p1;
    final String p2;
    final String p3;
    final String p4;
    final LogContentBean contentBean;

    AdLogMapper(int code, String p1, String p2, String p3, String p4, LogContentBean contentBean) {
        this.code = code;
        this.p1 = p1;
        this.p2 = p2;
        this.p3 = p3;
        this.p4 = p4;
        this.contentBean = contentBean;
    }

    @Override
    public final Boolean call(Integer integer) {
        // The incoming Integer is ignored; the result is sendLog's true or false, which
        // AdLogSubscriber then logs.
        return LogUploader.sendLog(ParameterManager.terminalType,
                "ad",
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
