// Stand-in for the Google IMA SDK's AdError: the message and error code of a failed ad load.
package com.google.ads.interactivemedia.v3.api;

public class AdError extends Exception {

    private final int errorCodeNumber;

    AdError(int errorCodeNumber, String message) {
        super(message);
        this.errorCodeNumber = errorCodeNumber;
    }

    public int getErrorCodeNumber() {
        return errorCodeNumber;
    }
}
