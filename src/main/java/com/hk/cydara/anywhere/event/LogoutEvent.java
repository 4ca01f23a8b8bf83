package com.hk.cydara.anywhere.event;

/**
 * Has no payload; it signals that the user logged out.
 */
public class LogoutEvent {

    public LogoutEvent() {
    }
}
