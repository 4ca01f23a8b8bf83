/*
 * Serializable page of VoteBean results with page size, page index, count, timestamp, error code
 * and text, and a success flag. The list starts empty, so it is non-null unless reassigned.
 */
package com.cydara.v3.sdk.bos.vote;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ListResultBean implements Serializable {
    /*
        页大小
     */
    public int pagesize;
    /*
        第几页
     */
    public int pageindex;
    /*
        总页限制
     */
    public int count;
    /*
        时间戳（UTF）
     */
    public long utc;
    /*
        错误Code
     */
    public long errcode;
    /*
        错误内容
     */
    public String errmsg;
    /*
        投票列表
     */
    public List<VoteBean> list = new ArrayList<VoteBean>();
    /*
        成功／失败，true为成功
     */
    public boolean success;
}
