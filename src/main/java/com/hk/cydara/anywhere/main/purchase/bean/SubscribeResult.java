/*
 * Serializable outcome of a subscription attempt: a success flag, the package name involved and an
 * errcode, plus an empty constructor.
 */
package com.hk.cydara.anywhere.main.purchase.bean;

import java.io.Serializable;

public class SubscribeResult implements Serializable {
    public boolean success;
    public String packageName;
    public int errcode;

    public SubscribeResult(boolean success, String packageName, int errcode) {
        this.success = success;
        this.packageName = packageName;
        this.errcode = errcode;
    }

    public SubscribeResult() {
    }
}
