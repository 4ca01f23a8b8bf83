/*
 * Serializable holder for an ad's counts and time range, with public fields set directly or
 * through the full constructor and printed by toString. reset puts it back to a fresh state that
 * counts one impression and stamps both times with the current clock.
 */
package com.cydara.v3.sdk.oms;

import android.util.Log;

import com.cydara.v3.sdk.ads.AdContentBean;

import java.io.Serializable;

public class LogAdBean implements Serializable {
    public long ad_id;
    public int tty;
    public String tid;
    public String uid;
    public String area;
    /**
     * With the no-argument constructor, request and impression start at 0, and so do sutc and
     * eutc.
     */
    public int request = 0;
    public int impression = 0;
    public long display;
    public int click;
    public String asn;
    public String app_id;
    public int item_idx;
    public AdContentBean description;
    public long sutc = 0;
    public long eutc = 0;

    public String ad_rule;


    public LogAdBean(){

    }

    public LogAdBean(long _ad_id, String _ad_rule, int _request, int _impression, long _display, int _click, AdContentBean _description, long _sutc, long _eutc) {
        ad_id = _ad_id;
        ad_rule = _ad_rule;
        request = _request;
        impression = _impression;
        display = _display;
        click = _click;
        description = _description;
        sutc = _sutc;
        eutc = _eutc;
        // The constructor logs only the impression count. tty, tid, uid, area, asn, app_id and
        // item_idx stay at their defaults until set by hand.
        Log.i("LogAdBean", "impression " + impression);
    }

    public void reset(){
        request = 0;
        // Unlike the field default, reset sets impression to 1, not 0.
        impression = 1;
        display = 0;
        click = 0;
        description = null;
        sutc = System.currentTimeMillis();
        // This is a separate clock read, so eutc can come out slightly later than sutc.
        eutc = System.currentTimeMillis();
    }


    @Override
    public String toString() {
        // Leaves out asn, app_id, item_idx and ad_rule.
        return "LogAdBean{" +
                "ad_id=" + ad_id +
                ", tty=" + tty +
                ", tid='" + tid + '\'' +
                ", uid='" + uid + '\'' +
                ", area='" + area + '\'' +
                ", request=" + request +
                ", impression=" + impression +
                ", display=" + display +
                ", click=" + click +
                ", description='" + description + '\'' +
                ", sutc=" + sutc +
                ", eutc=" + eutc +
                '}';
    }
}
