/*
 * Holds one category entry returned by the category and subcategory fetches in FreeDataUtil.
 * parseToBean builds it from a JSON object and unescapes XML entities in the title. Missing keys
 * fall back to the optString and optInt defaults of empty strings and 0.
 */
package com.cydara.v3.sdk.bps.freeApi;

import java.io.Serializable;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONObject;

public class CategoryBean implements Serializable{

    public static final int TYPE_PLAYLIST = 102;
    public static final int TYPE_SUBCATEGORY = 101;

    public String id;
    public String title;
    public int has_subcategory;
    public String image_url;
    /**
     * A missing child_type key parses as 0, which equals neither TYPE_SUBCATEGORY nor
     * TYPE_PLAYLIST.
     */
    public int child_type;//101 二级分类 102 playlist

    /**
     * A null object gives null, and list builders in FreeDataUtil add that null to their lists as
     * it is.
     */
    public static CategoryBean parseToBean(JSONObject obj) {

        if(obj != null) {
            CategoryBean bean = new CategoryBean();
            bean.id = obj.optString("id");
            bean.title = StringEscapeUtils.unescapeXml(obj.optString("title"));
            bean.has_subcategory = obj.optInt("has_subcategory");
            bean.image_url = obj.optString("image_url");
            bean.child_type = obj.optInt("child_type");
            return bean;
        }
        return null;
    }


}
