package com.garlanix.cloud.sdk.bean;

/**
 * A text message read back from an SMS backup on the device.
 */
public class SMSInfo {
    private String mobile;
    private String content;
    private long time;

    public SMSInfo() {
    }

    public String getMobile() {
        return mobile;
    }

    @Override
    public String toString() {
        return "SMSInfo{mobile=" + mobile + ", content=" + content + ", time=" + time + "}";
    }
}
