/*
 * A fieldless event whose class alone carries the meaning for receivers.
 */
package com.hk.cydara.anywhere.event;

public class PlayerStopEvent {

    public PlayerStopEvent(){}
}
