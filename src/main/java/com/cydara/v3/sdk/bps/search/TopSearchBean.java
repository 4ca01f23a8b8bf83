/*
 * Holds one top search keyword's unescaped title and its top value.
 */
package com.cydara.v3.sdk.bps.search;

import java.io.Serializable;

public class TopSearchBean implements Serializable {
    public String title;
    public int top;
}
