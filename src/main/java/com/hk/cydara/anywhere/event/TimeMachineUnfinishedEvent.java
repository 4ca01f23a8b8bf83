/*
 * No fields or methods; the type alone identifies this event.
 */
package com.hk.cydara.anywhere.event;

public final class TimeMachineUnfinishedEvent {
}
