package com.hk.cydara.anywhere.event;

/**
 * Has no payload; it signals that the login has finished.
 */
public class LoginFinishEvent {

    public LoginFinishEvent() {
    }
}
