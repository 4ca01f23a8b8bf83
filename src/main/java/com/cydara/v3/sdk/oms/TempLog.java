/*
 * Serializable copy of one statistics log's arguments, which LogManager keeps in CacheManager
 * under "statistics" until it is sent or cleared. The no-argument constructor leaves every field
 * null, which LogManager treats as nothing cached.
 */
package com.cydara.v3.sdk.oms;

import java.io.Serializable;

public class TempLog implements Serializable {
    public String p1;
    public String p2;
    public String p3;
    public String p4;
    public LogContentBean logContentBean;

    public TempLog(){
    }

    public TempLog(String p1, String p2, String p3,
                   String p4, LogContentBean logContentBean) {
        this.p1 = p1;
        this.p2 = p2;
        this.p3 = p3;
        this.p4 = p4;
        this.logContentBean = logContentBean;
    }

    @Override
    public String toString() {
        return "TempLog{" +
                "p1='" + p1 + '\'' +
                ", p2='" + p2 + '\'' +
                ", p3='" + p3 + '\'' +
                ", p4='" + p4 + '\'' +
                ", logContentBean=" + logContentBean +
                '}';
    }
}
