/*
 * Plain holder pairing an int language code with a string value.
 */
package com.cydara.v3.sdk.bps.product;

public class ActorBean {
    public int lang;
    public String value;

    public ActorBean() {

    }

    public ActorBean(int lang, String value) {
        this.lang = lang;
        this.value = value;
    }
}
