package com.garlanix.cloud.sdk.exception;

/**
 * Thrown by a device call when no device is connected.
 */
public class DeviceNotFoundException extends DeviceRequestException {
    public DeviceNotFoundException() {
    }
}
