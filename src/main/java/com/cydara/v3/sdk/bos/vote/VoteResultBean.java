/*
 * Serializable outcome of one vote: the VoteBean voted on, the user's numeric id, error code and
 * text, timestamp and success flag.
 */
package com.cydara.v3.sdk.bos.vote;

import java.io.Serializable;

public class VoteResultBean implements Serializable {
    /*
        投票信息
     */
    public VoteBean voteBean;
    /*
        用户Id
     */
    public long uin;
    /*
        错误Code
     */
    public long errcode;
    /*
        错误内容
     */
    public String errmsg;
    /*
        时间戳（UTF）
     */
    public long utc;
    /*
        成功／失败，true为成功
     */
    public boolean success;
}
