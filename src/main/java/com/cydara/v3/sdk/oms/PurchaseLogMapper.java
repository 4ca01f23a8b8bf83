/*
 * Map step for LogManager.logPurchase: turns a code, three text fields and a content bean into one
 * LogUploader.sendLog call of type "purchase". Terminal, user, company, area and the time are read
 * when call runs.
 */
package com.cydara.v3.sdk.oms;

import com.cydara.v3.sdk.parameter.ParameterManager;
import com.cydara.v3.sdk.parameter.ParameterStore;

import rx.functions.Func1;

final class PurchaseLogMapper implements Func1<Integer, Boolean> {

    final int code;
    final String p2;
    final String p3;
    final String p4;
    final LogContentBean contentBean;

    PurchaseLogMapper(int code, String p2, String p3, String p4, LogContentBean contentBean) {
        this.code = code;
        this.p2 = p2;
        this.p3 = p3;
        this.p4 = p4;
        this.contentBean = contentBean;
    }

    @Override
    public final Boolean call(Integer integer) {
        // p1 is always the literal "lib", so callers set only p2 to p4.
        return LogUploader.sendLog(ParameterManager.terminalType,
                "purchase",
                ParameterStore.getInstance().getParameter("com"),
                ParameterManager.terminalId,
                ParameterManager.userName,
                code,
                System.currentTimeMillis(),
                "lib",
                p2,
                p3,
                p4,
                ParameterStore.getInstance().getParameter("area"),
                contentBean);
    }
}
