package com.hk.cydara.anywhere.event;

/**
 * Has no payload; it signals that the AMS (ad) parameters have arrived.
 */
public class AmsResultEvent {

    public AmsResultEvent() {
    }
}
