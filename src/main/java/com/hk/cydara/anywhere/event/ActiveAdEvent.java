/*
 * Carries an int tag and a String type, which the constructor sets from its first and second
 * arguments.
 */
package com.hk.cydara.anywhere.event;

public class ActiveAdEvent {

    public int tag ;
    public String type ;

    public ActiveAdEvent(int adType, String videoType) {
        this.tag = adType ;
        this.type = videoType ;
    }
}
