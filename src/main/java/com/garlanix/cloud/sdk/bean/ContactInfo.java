package com.garlanix.cloud.sdk.bean;

/**
 * A contact read back from a contacts backup on the device.
 */
public class ContactInfo {
    private String name;
    private String mobile;

    public ContactInfo() {
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "ContactInfo{name=" + name + ", mobile=" + mobile + "}";
    }
}
