/*
 * Holds the outcome of an activation request: the success flag, error code and message from
 * ResultBean, plus the two timestamps tin and utc.
 */
package com.cydara.v3.sdk.bos.active;

import com.cydara.v3.sdk.util.ResultBean;

public class ActiveResultBean extends ResultBean {
    //激活服务器时的utc时间
    public long tin;
    //项目开始运营时间，用于计算当前激活时间
    public long utc;

    public ActiveResultBean() {
        super();
    }

    public ActiveResultBean(boolean success, int errcode, String errmsg, long tin, long utc) {
        super(success, errcode, errmsg);
        this.tin = tin;
        this.utc = utc;
    }
}
