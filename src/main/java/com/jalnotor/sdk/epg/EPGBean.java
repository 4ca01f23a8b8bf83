package com.jalnotor.sdk.epg;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One programme of a channel's guide: title, start and end (ms) and its catch-up urls.
 */
public class EPGBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String title;
    private long utcMs;
    private long endUtcMs;
    private ArrayList<EPGUrlBean> urls;

    public String getTitle() {
        return title;
    }

    public long getUtcMs() {
        return utcMs;
    }

    public long getEndUtcMs() {
        return endUtcMs;
    }

    public ArrayList<EPGUrlBean> getUrls() {
        return urls;
    }
}
