/*
 * Serializable holder for one message: a title and content plus seven more int and String values.
 * All fields are public and are set directly or through the all-fields constructor.
 */
package com.cydara.v3.sdk.bos.message;

import java.io.Serializable;

public class MessageBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String title;
    public String content;
    public int type, fs;
    public String fc, bc;
    public int duration, speed, loop;

    public MessageBean() {
    }

    /**
     * Assigns each argument unchanged to its same-named field, so nulls and any int values are
     * accepted.
     */
    public MessageBean(String title, String content, int type, int fs, String fc, String bc, int duration, int speed, int loop) {
        this.title = title;
        this.content = content;
        this.type = type;
        this.fs = fs;
        this.fc = fc;
        this.bc = bc;
        this.duration = duration;
        this.speed = speed;
        this.loop = loop;
    }
}
