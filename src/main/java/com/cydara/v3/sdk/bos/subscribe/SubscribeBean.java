/*
 * Serializable record of one subscription order: ids, media type, area, episodes, price, status,
 * time range, currency, order text, purchase channel and an optional attached ProductBean. Fields
 * are public and set directly or through the ten-argument constructor. That constructor leaves
 * currency, tag, order_description, order_id, buy_type, epi_type and productBean at Java defaults.
 * The BUY_TYPE constants give the four values the buy_type comment lists.
 */
package com.cydara.v3.sdk.bos.subscribe;

import com.cydara.v3.sdk.bps.product.ProductBean;

import java.io.Serializable;

public class SubscribeBean implements Serializable {

    /*
        产品Id
     */
    public String pid;
    /*
        节目集ID
     */
    public String mid;
    /*
        媒体类型
     */
    public int mtype;
    /*
        区域
     */
    public String area;
    /*
        购买剧集
     */
    public String epis;
    /*
        价格
     */
    public int price;
    /*
        vod媒体标签
     */
    public String tag;
    /*
        订单状态
     */
    public int status;
    /*
        时长
     */
    public int tty;
    /*
        开始时间
     */
    public long sutc;
    /*
        结束时间
     */
    public long eutc;
    /*
        货币符号
     */
    public String currency;
    /*
        订单描述
     */
    public String order_description;
    /*
        订单ID
     */
    public String order_id;
    /*
        1=SAM 2=reseller 3=Ios 4=Android
     */
    public int buy_type;

    public int epi_type;

    /**
     * These match the numbers in the buy_type comment; nothing in this class checks that buy_type
     * holds one of them.
     */
    public static final int BUY_TYPE_SAM = 1;
    public static final int BUY_TYPE_RESELLER = 2;
    public static final int BUY_TYPE_IOS = 3;
    public static final int BUY_TYPE_ANDROID = 4;

    public ProductBean productBean;

    /**
     * Set to 100 rather than 1; changing it makes instances serialized with the old value fail to
     * deserialize.
     */
    private static final long serialVersionUID = 100l;

    public SubscribeBean() {
    }

    /**
     * Fields not passed keep Java defaults: null strings, zero ints and a null productBean.
     */
    public SubscribeBean(String pid, String mid, int mtype, String area, String epis, int price, int status, int tty, long sutc, long eutc) {
        this.pid = pid;
        this.mid = mid;
        this.mtype = mtype;
        this.area = area;
        this.epis = epis;
        this.price = price;
        this.status = status;
        this.tty = tty;
        this.sutc = sutc;
        this.eutc = eutc;
    }

    /**
     * Prints only the ten constructor fields, so currency, tag, order fields, buy_type, epi_type
     * and productBean never appear; a null string prints as null inside the quotes.
     */
    @Override
    public String toString() {
        return "SubscribeBean{" +
                "pid='" + pid + '\'' +
                ", mid='" + mid + '\'' +
                ", mtype=" + mtype +
                ", area='" + area + '\'' +
                ", epis='" + epis + '\'' +
                ", price=" + price +
                ", status=" + status +
                ", tty=" + tty +
                ", sutc=" + sutc +
                ", eutc=" + eutc +
                '}';
    }
}
