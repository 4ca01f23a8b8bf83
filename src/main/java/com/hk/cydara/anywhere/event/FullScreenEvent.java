/*
 * Carries nothing, so its class alone signals the event to receivers.
 */
package com.hk.cydara.anywhere.event;

public class FullScreenEvent {

    public FullScreenEvent(){}
}
