package com.garlanix.cloud.sdk.exception;

/**
 * Thrown by a device call that the device answered with an error code.
 */
public class ErrorCodeException extends DeviceRequestException {
    private int errorCode;

    public ErrorCodeException() {
    }

    public ErrorCodeException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
