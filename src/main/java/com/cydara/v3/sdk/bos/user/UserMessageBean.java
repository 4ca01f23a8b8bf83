/*
 * Serializable profile of one user: a numeric id, a string id, area, level and contact details.
 * All fields are public, and UserMessageResultBean extends it with a success flag and error data.
 */
package com.cydara.v3.sdk.bos.user;

import java.io.Serializable;

public class UserMessageBean implements Serializable {
    /*
        用户信息
     */
    public long uin;
    /*
        用户标识id
     */
    public String uid;
    /*
        地区
     */
    public String area;
    /*
        用户级别
     */
    public int ulevel;
    /*
        真实姓名
     */
    public String realname;
    /*
        手机号码
     */
    public String mobile;
    /*
        联系地址
     */
    public String addr;
    /*
        E-mail
     */
    public String email;

    private static final long serialVersionUID = 1l;

    public UserMessageBean() {
    }

    /**
     * Copies the eight arguments into the fields unchanged; the mobile and email values get no
     * validation or formatting here.
     */
    public UserMessageBean(long uin, String uid, String area, int ulevel, String realname, String mobile, String addr, String email) {
        this.uin = uin;
        this.uid = uid;
        this.area = area;
        this.ulevel = ulevel;
        this.realname = realname;
        this.mobile = mobile;
        this.addr = addr;
        this.email = email;
    }

}
