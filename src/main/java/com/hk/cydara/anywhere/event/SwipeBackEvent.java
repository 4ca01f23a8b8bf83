/*
 * Holds no state; receivers react only to this event's class.
 */
package com.hk.cydara.anywhere.event;

public class SwipeBackEvent {

    public SwipeBackEvent() {}
}
