package com.jalnotor.sdk.epg;

import java.io.Serializable;

/**
 * A catch-up url of a guide programme.
 */
public class EPGUrlBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String url;

    public String getUrl() {
        return url;
    }
}
