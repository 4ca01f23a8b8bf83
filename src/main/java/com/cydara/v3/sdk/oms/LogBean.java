/*
 * Serializable record whose fields match most keys that LogUploader.sendLog puts in its JSON body,
 * though it has no area field. The full constructor fills every field except desc.
 */
package com.cydara.v3.sdk.oms;

import java.io.Serializable;

public class LogBean implements Serializable {
    public int tty;
    public String com;
    public String type;
    public int status;
    public String tid;
    public String uid;
    public int code;
    public long utc;
    public String p1;
    public String p2;
    public String p3;
    public String p4;
    public LogContentBean logContentBean;
    public String desc;

    public LogBean() {
    }

    /**
     * The parameter order differs from the field order: status comes before com.
     */
    public LogBean(int tty, String type, int status, String com, String tid, String uid, int code, long utc, String p1, String p2, String p3, String p4, LogContentBean logContentBean) {
        this.tty = tty;
        this.type = type;
        this.status = status;
        this.com = com;
        this.tid = tid;
        this.uid = uid;
        this.code = code;
        this.utc = utc;
        this.p1 = p1;
        this.p2 = p2;
        this.p3 = p3;
        this.p4 = p4;
        this.logContentBean = logContentBean;
    }
}
