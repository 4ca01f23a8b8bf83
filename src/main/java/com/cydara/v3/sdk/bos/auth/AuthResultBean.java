/*
 * Pairs an AuthBean with the request's success flag, message and error code in one serializable
 * object; the no-argument constructor leaves authBean null and code zero.
 */
package com.cydara.v3.sdk.bos.auth;

import java.io.Serializable;

public class AuthResultBean implements Serializable{

    private static final long serialVersionUID = 1L;

    public AuthBean authBean;

    //请求是否成功
    public boolean success;

    //请求提示语
    public String message;

    //错误码
    public int code;

    public AuthResultBean(){

    }

    public AuthResultBean(AuthBean authBean, boolean success, String message, int code) {
        this.authBean = authBean;
        this.success = success;
        this.message = message;
        this.code = code;
    }
}
