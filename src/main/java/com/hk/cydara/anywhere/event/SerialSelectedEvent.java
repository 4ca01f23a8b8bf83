package com.hk.cydara.anywhere.event;

/**
 * Has no payload; it signals that an episode was selected.
 */
public class SerialSelectedEvent {

    public SerialSelectedEvent() {
    }
}
