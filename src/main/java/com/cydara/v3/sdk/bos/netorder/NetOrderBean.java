/*
 * Serializable carrier of three strings and an optional string map. The three-argument constructor
 * leaves map null, so readers must check it before use.
 */
package com.cydara.v3.sdk.bos.netorder;

import java.io.Serializable;
import java.util.Map;

public class NetOrderBean implements Serializable {

    public String c;
    public String p0;
    public String p1;

    public Map<String, String> map;

    private static final long serialVersionUID = 1L;

    public NetOrderBean() {
    }

    public NetOrderBean(String c, String p0, String p1) {
        this.c = c;
        this.p0 = p0;
        this.p1 = p1;
    }

}
