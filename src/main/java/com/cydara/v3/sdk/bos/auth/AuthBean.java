/*
 * A serializable value holder for one authentication record. It keeps the token, the result code
 * and the source id, plus the time window the record covers. All fields are public and are set
 * either directly or through the all-arguments constructor.
 */
package com.cydara.v3.sdk.bos.auth;

import java.io.Serializable;

public class AuthBean implements Serializable{

    private static final long serialVersionUID = 1L;

    //验证token
    public String auth_token;
    //返回时间
    public long utc;
    //提供认证的id
    public String mid;
    //认证结果
    public int auth;
    //生效开始时间
    public long sutc;
    //生效结束时间
    public long eutc;
    //距离生效结束时间的时长
    public int duration;

    public AuthBean(){
    }

    public AuthBean(String auth_token, long utc, String mid, int auth, long sutc, long eutc, int duration) {
        this.auth_token = auth_token;
        this.utc = utc;
        this.mid = mid;
        this.auth = auth;
        this.sutc = sutc;
        this.eutc = eutc;
        this.duration = duration;
    }

}
