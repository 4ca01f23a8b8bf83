package com.jalnotor.sdk.media;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of a media list.
 */
public class MediaListBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private int pageindex;
    private int pagecount;
    private int totalcount;
    private ArrayList<MediaBean> list;

    public int getPageindex() {
        return pageindex;
    }

    public int getPagecount() {
        return pagecount;
    }

    public ArrayList<MediaBean> getList() {
        return list;
    }

    public void setPagecount(int pagecount) {
        this.pagecount = pagecount;
    }

    public void setTotalcount(int totalcount) {
        this.totalcount = totalcount;
    }

    public void setList(ArrayList<MediaBean> list) {
        this.list = list;
    }
}
