package com.hk.cydara.anywhere.event;

/**
 * Has no payload; it asks the open screens to be rebuilt (e.g. after a language change).
 */
public class RecreateEvent {

    public RecreateEvent() {
    }
}
