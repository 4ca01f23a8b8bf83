/*
 * Adds a request outcome to the UserMessageBean profile, so one object carries both the user's
 * details and the success flag, error code and error text.
 */
package com.cydara.v3.sdk.bos.user;

public class UserMessageResultBean extends UserMessageBean {
    /*
        成功／失败，true为成功
     */
    public boolean success;
    /*
        错误Code
     */
    public int code;
    /*
        错误描述
     */
    public String errmessage;

    public UserMessageResultBean() {

    }

    /**
     * Profile fields go through the superclass constructor first; the three result fields are set
     * after it returns.
     */
    public UserMessageResultBean(long uin, String uid, String area, int ulevel, String realname, String mobile, String addr, String email, boolean success, int code, String errmessage) {
        super(uin, uid, area, ulevel, realname, mobile, addr, email);
        this.success = success;
        this.code = code;
        this.errmessage = errmessage;
    }
}
