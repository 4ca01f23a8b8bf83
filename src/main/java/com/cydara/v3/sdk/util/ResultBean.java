/*
 * Carries the outcome of an HTTP fetch as a success flag, a status code and the body text.
 * UpgradeDataUtil parses the body only when success is true and result is non-null.
 */
package com.cydara.v3.sdk.util;

import java.io.Serializable;

public class ResultBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public boolean success;//成功与否

    public int code; //HTTP返回码

    public String result; //对应的结果

    public ResultBean() {
    }

    public ResultBean(boolean success, int code, String result) {
        this.success = success;
        this.code = code;
        this.result = result;
    }

    @Override
    public String toString() {
        return "ResultBean{" +
                "success=" + success +
                ", code=" + code +
                ", result='" + result + '\'' +
                '}';
    }
}
