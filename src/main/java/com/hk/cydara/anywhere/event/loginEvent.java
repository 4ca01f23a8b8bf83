/*
 * Describes a login outcome: success, error code and message come from the three-argument
 * constructor, while the no-argument form leaves every field false, zero or null for callers to
 * fill. The extra flags are set only by direct assignment, and implementing Serializable lets the
 * object go wherever a serialized value is required.
 */
package com.hk.cydara.anywhere.event;

import java.io.Serializable;

public class loginEvent implements Serializable{
    public loginEvent(boolean success, int errcode, String errmes) {
        this.success = success;
        this.errcode = errcode;
        this.errmes = errmes;
    }

    public loginEvent() {
    }
    public int euFlag;
    public boolean success;
    public int errcode;
    public String errmes;
    public boolean isVerify;
    public boolean isPrivacy;
    public boolean isCoockieRead;   //是否读过cookie协议
    public boolean isTc;            //是否有服务条款
}
