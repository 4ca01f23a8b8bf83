package com.hk.cydara.anywhere.event;

/**
 * Has no payload; it signals that the subscriptions changed.
 */
public class SubscriptionUpdateEvent {

    public SubscriptionUpdateEvent() {
    }
}
