/*
 * Serializable content part of a log, passed into LogUploader.sendLog and written there as the
 * nested "content" object. The constructors set only text and episode fields; times, count and
 * traffic fields stay 0 unless set directly.
 */
package com.cydara.v3.sdk.oms;

import java.io.Serializable;

public class LogContentBean implements Serializable {
    public String desc;
    public String url;
    public String title;
    public int epi;
    public String src;

    /**
     * sendLog writes sutc and eutc whenever they are 0 or more, so the default 0 is still sent.
     */
    public long sutc;
    public long eutc;
    public int cnt;

    public int proxy;
    public long up;
    public long down;

    public LogContentBean() {
    }

    public LogContentBean(String desc, String url, String title, int epi, String src) {
        this.desc = desc;
        this.url = url;
        this.title = title;
        this.epi = epi;
        this.src = src;
    }

    public LogContentBean(String desc, String url, String title, int epi, String src, int cnt) {
        this.desc = desc;
        this.url = url;
        this.title = title;
        this.epi = epi;
        this.src = src;
        this.cnt = cnt;
    }

    /**
     * Prints only the five text and episode fields.
     */
    @Override
    public String toString() {
        return "LogContentBean{" +
                "desc='" + desc + '\'' +
                ", url='" + url + '\'' +
                ", title='" + title + '\'' +
                ", epi=" + epi +
                ", src='" + src + '\'' +
                '}';
    }
}
