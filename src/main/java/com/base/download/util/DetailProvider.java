/*
 * Serializable paging state: the current page index, the page count, and lists of serial numbers
 * and url entries.
 */
package com.base.download.util;

import com.jalnotor.sdk.media.UrlBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DetailProvider implements Serializable {
    public static final String PROVIDER_DEFAULT = "default";

    private static final long serialVersionUID = 1L;

    public Integer pageindex;
    public Integer pagecount;
    public List<Integer> serialList;
    public List<UrlBean> UrlBeanList;

    /**
     * Resets to page 0 of 1 and empties both lists in place, relying on the constructor having
     * created them.
     */
    public void clear() {
        pageindex = 0;
        pagecount = 1;
        serialList.clear();
        UrlBeanList.clear();
    }

    public DetailProvider() {
        pageindex = 0;
        pagecount = 1;
        serialList = new ArrayList<Integer>();
        UrlBeanList = new ArrayList<UrlBean>();
    }
}
