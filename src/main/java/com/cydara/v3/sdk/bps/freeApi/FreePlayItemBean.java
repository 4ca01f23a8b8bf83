/*
 * Holds one playable item inside a playlist. parseItem builds it from a JSON object for
 * FreeDataUtil.getPlayItemList and returns null for a null object.
 */
package com.cydara.v3.sdk.bps.freeApi;

import java.io.Serializable;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONObject;

/**
 * playList中具体播放内容
 */
public class FreePlayItemBean implements Serializable{

    public String id;
    public String title;
    public String descrp;
    public String thumnail_url;
    public String media_url;
    public int logo_flag = 0;

    public static FreePlayItemBean parseItem(JSONObject jsonObject) {
        if (null != jsonObject){

            FreePlayItemBean bean = new FreePlayItemBean();
            bean.id = jsonObject.optString("id");
            bean.title = StringEscapeUtils.unescapeXml(jsonObject.optString("title"));
            // descrp is filled from the headline key and thumnail_url from the thumbnail_url key.
            // Only title is XML-unescaped.
            bean.descrp = jsonObject.optString("headline");
            bean.thumnail_url = jsonObject.optString("thumbnail_url");
            bean.media_url = jsonObject.optString("media_url");
            // logo_flag is 0 both from its initializer and when the key is missing.
            bean.logo_flag = jsonObject.optInt("logo_flag");
            return bean;
        }
        return null;
    }
}
