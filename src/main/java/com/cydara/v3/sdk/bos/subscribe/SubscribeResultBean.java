/*
 * Serializable result of a subscription query: a token, timestamp, success flag and message, a
 * list of SubscribeBean entries, and paging and display flags.
 */
package com.cydara.v3.sdk.bos.subscribe;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SubscribeResultBean implements Serializable {

    public String token;
    /*
        时间戳（UTF）
     */
    public long utc;
    /*
        成功／失败，true为成功
     */
    public boolean success;
    /*
        提示信息
     */
    public String mesage;

    public String title;

    /**
     * Defaults to 1, not 0.
     */
    public int pageindex = 1;

    public boolean detail = false;

    /**
     * Starts as an empty list, but the three-argument constructor replaces it with whatever is
     * passed, including null.
     */
    public List<SubscribeBean> list = new ArrayList<SubscribeBean>();

    public boolean loadData = false;

    private static final long serialVersionUID = 1l;

    public SubscribeResultBean() {
    }

    public SubscribeResultBean(String token, long utc, List<SubscribeBean> list) {
        this.token = token;
        this.utc = utc;
        this.list = list;
    }
}
