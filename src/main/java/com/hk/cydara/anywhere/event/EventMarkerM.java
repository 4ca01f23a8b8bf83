package com.hk.cydara.anywhere.event;

/**
 * Has no payload; a marker posted when the clause screen is accepted.
 */
public class EventMarkerM {

    public EventMarkerM() {
    }
}
