package com.garlanix.cloud.sdk.bean;

/**
 * Storage of the device: total volume size and the space used, in bytes.
 */
public class DeviceSpaceInfo {
    private long volumeSize;
    private long usedSpace;

    public DeviceSpaceInfo() {
    }

    public long getVolumeSize() {
        return volumeSize;
    }

    public long getUsedSpace() {
        return usedSpace;
    }

    @Override
    public String toString() {
        return "DeviceSpaceInfo{volumeSize=" + volumeSize + ", usedSpace=" + usedSpace + "}";
    }
}
