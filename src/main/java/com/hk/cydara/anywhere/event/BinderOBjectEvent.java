/*
 * Wraps one object of any type, stored exactly as the constructor receives it.
 */
package com.hk.cydara.anywhere.event;

public class BinderOBjectEvent {

    public Object object ;

    public BinderOBjectEvent(Object object) {
        this.object = object ;
    }
}
