package com.hk.cydara.anywhere.event;

/**
 * Has no payload; it signals that a swipe-back drag went back to idle.
 */
public class SwipeIdleEvent {

    public SwipeIdleEvent() {
    }
}
