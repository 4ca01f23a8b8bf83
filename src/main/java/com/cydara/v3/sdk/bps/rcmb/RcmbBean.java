/*
 * Serializable holder of an id, a lang value and a title, created empty or from all three.
 */
package com.cydara.v3.sdk.bps.rcmb;

import java.io.Serializable;

public class RcmbBean implements Serializable {
    public long id;
    public int lang;
    public String title;

    public RcmbBean() {
    }

    public RcmbBean(long id, int lang, String title) {
        this.id = id;
        this.lang = lang;
        this.title = title;
    }
}
