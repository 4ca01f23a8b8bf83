package com.hk.cydara.anywhere.event;

/**
 * Has no payload; it signals that the receive-info (GDPR) choice was saved.
 */
public class ReceiveInfoFinishedEvent {

    public ReceiveInfoFinishedEvent() {
    }
}
