// Stand-in for the Pushwoosh 5 SDK's PushwooshException (the served Pushwoosh 4.x has another
// API): the base of its errors.
package com.pushwoosh.exception;

public class PushwooshException extends Exception {

    public PushwooshException(String message) {
        super(message);
    }
}
