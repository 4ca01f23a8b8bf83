/*
 * Pairs a LocationBean with the request's success flag, message and error code in one serializable
 * object; the no-argument constructor leaves locationBean null and code zero.
 */
package com.cydara.v3.sdk.bos.locate;

import java.io.Serializable;

public class LocationResultBean implements Serializable{

    private static final long serialVersionUID = 1L;

    public LocationBean locationBean;

    //请求是否成功
    public boolean success;

    //请求提示语
    public String message;

    //错误码
    public int code;

    public LocationResultBean(){

    }

    public LocationResultBean(LocationBean locationBean, boolean success, String message, int code) {
        this.locationBean = locationBean;
        this.success = success;
        this.message = message;
        this.code = code;
    }
}
