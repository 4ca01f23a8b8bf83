package com.hk.cydara.anywhere.event;

/**
 * Has no payload; it asks the current screen to refresh its data.
 */
public class RefreshEvent {

    public RefreshEvent() {
    }
}
