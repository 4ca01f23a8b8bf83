package com.hk.cydara.anywhere.event;

/**
 * Has no payload; it signals that the login answered with another area (region).
 */
public class AreaChangeEvent {

    public AreaChangeEvent() {
    }
}
