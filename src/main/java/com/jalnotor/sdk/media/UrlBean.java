package com.jalnotor.sdk.media;

import java.io.Serializable;

/**
 * One play url of a MediaBean: the episode (serial) it plays and whether it is the last one.
 */
public class UrlBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String url;
    private String title;
    private int serial;
    private boolean isfinal;
    private String provider;
    private String image;
    private int quality;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getSerial() {
        return serial;
    }

    public void setSerial(int serial) {
        this.serial = serial;
    }

    public boolean isIsfinal() {
        return isfinal;
    }

    public void setIsfinal(boolean isfinal) {
        this.isfinal = isfinal;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getQuality() {
        return quality;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }
}
