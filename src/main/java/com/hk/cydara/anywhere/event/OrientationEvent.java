/*
 * Holds one int orientation value, stored as passed to the constructor.
 */
package com.hk.cydara.anywhere.event;

public class OrientationEvent {

    public int orientation ;

    public OrientationEvent(int orientation) {
        this.orientation = orientation;
    }
}
