// Stand-in for the Pushwoosh 5 SDK's RegisterForPushNotificationsException: why a push
// registration failed.
package com.pushwoosh.exception;

public class RegisterForPushNotificationsException extends PushwooshException {

    public RegisterForPushNotificationsException(String message) {
        super(message);
    }
}
