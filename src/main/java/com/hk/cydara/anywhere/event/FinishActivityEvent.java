/*
 * Carries no data; receivers react only to the event's type.
 */
package com.hk.cydara.anywhere.event;

public class FinishActivityEvent {

    public FinishActivityEvent() {
    }
}
