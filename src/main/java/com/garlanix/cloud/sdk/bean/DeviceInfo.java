package com.garlanix.cloud.sdk.bean;

/**
 * The connected device as the native search reports it.
 */
public class DeviceInfo {
    private String name;
    private String ip;
    private String mac;
    private String firmwareVersion;

    public DeviceInfo() {
    }

    @Override
    public String toString() {
        return "DeviceInfo{name=" + name + ", ip=" + ip + ", mac=" + mac + ", firmwareVersion=" + firmwareVersion + "}";
    }
}
