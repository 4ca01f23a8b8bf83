/*
 * Holds a subcategory with a numeric id, an XML-unescaped title and a playlist code. parseBean
 * builds it from a JSON object and returns null for a null object.
 */
package com.cydara.v3.sdk.bps.freeApi;

import java.io.Serializable;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONObject;

public class SubcategoryBean implements Serializable {

    public long id;
    public String title;
    public String playlist_code;

    public static SubcategoryBean parseBean(JSONObject obj) {
        if(obj != null) {
            SubcategoryBean bean = new SubcategoryBean();
            // id is read as a long, so a missing or non-numeric value becomes 0.
            bean.id = obj.optLong("id");
            bean.title = StringEscapeUtils.unescapeXml(obj.optString("title"));
            bean.playlist_code = obj.optString("playlist_code");
            return bean;
        }
        return null;
    }


}
