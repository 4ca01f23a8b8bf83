package com.hk.cydara.anywhere.event;

/**
 * Has no payload; it signals that the AMS (ad) request timed out.
 */
public class AmsTimeoutEvent {

    public AmsTimeoutEvent() {
    }
}
