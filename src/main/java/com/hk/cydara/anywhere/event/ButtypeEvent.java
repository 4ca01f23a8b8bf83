/*
 * Holds one int, buy_type, which is set from the constructor argument.
 */
package com.hk.cydara.anywhere.event;

public class ButtypeEvent {
    public int buy_type ;

    public ButtypeEvent(int type) {
        this.buy_type = type ;
    }
}
