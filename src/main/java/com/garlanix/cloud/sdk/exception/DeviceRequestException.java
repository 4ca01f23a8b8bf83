/*
 * Unchecked exception that may carry a message, a cause, both or neither; as a RuntimeException it
 * needn't be declared in throws clauses.
 */
package com.garlanix.cloud.sdk.exception;

public class DeviceRequestException extends RuntimeException {
    public DeviceRequestException() {

    }

    public DeviceRequestException(String message) {
        super(message);
    }

    public DeviceRequestException(String message, Throwable cause) {
        super(message, cause);
    }

    public DeviceRequestException(Throwable cause) {
        super(cause);
    }
}
