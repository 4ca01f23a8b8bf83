package com.jalnotor.sdk.media;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A programme handed to the players: id, title, kind (meta) and its play urls. Meta: 0, 5, 7 live
 * channels; 2, 3, 6 series and films played by episode; 1 a live product, 55 a live stream opened
 * from an ad, 56 catch-up.
 */
public class MediaBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String pid;
    /** Start of a catch-up programme, ms. */
    public long startUtc;

    private String id;
    private String title;
    private int meta;
    private ArrayList<UrlBean> urls;
    private int channelNumber;
    private int columnId;
    private int curSerial;
    private int currPlaySerial;
    private int totalSerial;
    private String image;
    private String thumbnail;
    /** Language of the sound track, shown beside a channel's title. */
    private String dialogue;
    /** In tenths: 87 is shown as 8.7. */
    private int score;
    /** Whether the stream urls are encrypted (the url builder asks for the key). */
    private boolean encrypted;

    public static boolean isLiveChannel(MediaBean bean) {
        return bean != null && (bean.meta == 0 || bean.meta == 5 || bean.meta == 7);
    }

    public static boolean isVod(MediaBean bean) {
        return bean != null && (bean.meta == 2 || bean.meta == 3 || bean.meta == 6);
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public boolean isEncrypted() {
        return encrypted;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getMeta() {
        return meta;
    }

    public void setMeta(int meta) {
        this.meta = meta;
    }

    public ArrayList<UrlBean> getUrls() {
        return urls;
    }

    public void setUrls(ArrayList<UrlBean> urls) {
        this.urls = urls;
    }

    public int getChannelNumber() {
        return channelNumber;
    }

    public void setChannelNumber(int channelNumber) {
        this.channelNumber = channelNumber;
    }

    public int getColumnId() {
        return columnId;
    }

    public void setColumnId(int columnId) {
        this.columnId = columnId;
    }

    public int getCurSerial() {
        return curSerial;
    }

    public void setCurSerial(int curSerial) {
        this.curSerial = curSerial;
    }

    public int getCurrPlaySerial() {
        return currPlaySerial;
    }

    public void setCurrPlaySerial(int currPlaySerial) {
        this.currPlaySerial = currPlaySerial;
    }

    public int getTotalSerial() {
        return totalSerial;
    }

    public void setTotalSerial(int totalSerial) {
        this.totalSerial = totalSerial;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getDialogue() {
        return dialogue;
    }

    public void setDialogue(String dialogue) {
        this.dialogue = dialogue;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
