/*
 * Pairs a display title with a tags string used for filtering. parseBean builds one from a JSON
 * item, unescaping XML entities in the title but keeping tags as sent.
 */
package com.cydara.v3.sdk.bps.freeApi;

import java.io.Serializable;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONObject;

/**
 * 筛选
 */
public class FilterBean implements Serializable{

    public String title;
    public String tags;

    public FilterBean(String title, String tags) {
        this.title = title;
        this.tags = tags;
    }

    /**
     * A null item gives null, and missing keys become empty strings through optString.
     */
    public static FilterBean parseBean(JSONObject item) {
        if(item != null) {
            return new FilterBean(StringEscapeUtils.unescapeXml(item.optString("title")),item.optString("tags"));
        }
        return null;
    }
}
