package com.hk.cydara.anywhere.event;

/**
 * Has no payload; it signals that the main screen should finish.
 */
public class FinishMainEvent {

    public FinishMainEvent() {
    }
}
