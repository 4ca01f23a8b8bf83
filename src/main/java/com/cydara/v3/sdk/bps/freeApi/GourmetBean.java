/*
 * Holds one gourmet listing, which parseBean builds from JSON for the gourmet list and by-id
 * fetches in FreeDataUtil. Scalar fields copy their keys through optString and optInt, so missing
 * keys give empty strings or 0, and only title is XML-unescaped. The images array of objects is
 * flattened into a list of image_url strings. An optional inapp_link object becomes an
 * InAppLinkBean.
 */
package com.cydara.v3.sdk.bps.freeApi;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class GourmetBean implements Serializable{

    public String id;
    public String thumnail_url;
    public String title;
    public String subtitle;
    /**
     * Starts as an empty list rather than null, and parseBean appends to it.
     */
    public List<String> images = new ArrayList<String>();
    public String address;
    public String map_url;
    public String phone;
    public String website_url;
    public String opening_hour;
    /**
     * Kept as the raw tags string, unlike FreeItemBean, which expands its tags into a list.
     */
    public String tags;
    public String price_range;
    public String youtube_url;
    public String facebook_url;
    public String short_description;
    public String offer_url;
    public String offer_image;
    public String offer_description;
    public String offer_shareable_text;
    public String advert_id;
    /**
     * Read with optInt, whereas FreeItemBean reads its vote_id as a long.
     */
    public int vote_id;
    public int shareable;
    public int likeable;
    /**
     * Stays null when the JSON has no inapp_link object.
     */
    public InAppLinkBean inAppLinkBean;

    public static GourmetBean parseBean(JSONObject jsonObject) {
        if (jsonObject != null){
            GourmetBean item = new GourmetBean();
            item.id = jsonObject.optString("id");
            item.thumnail_url = jsonObject.optString("thumbnail_url");
            item.title =  StringEscapeUtils.unescapeXml(jsonObject.optString("title"));
            item.subtitle = jsonObject.optString("subtitle");

            // images is an array of objects, so [{"image_url":"a.jpg"}] adds a.jpg. A missing key
            // or a non-array value leaves images empty, and an object without image_url adds an
            // empty string.
            JSONArray images = jsonObject.optJSONArray("images");
            if(images != null) {
                for(int i = 0 ; i < images.length();i++){
                    JSONObject obj = images.optJSONObject(i);
                    String url = obj.optString("image_url");
                    item.images.add(url);
                }
            }

            item.address = jsonObject.optString("address");
            item.map_url = jsonObject.optString("map_url");
            item.phone = jsonObject.optString("phone");
            item.website_url = jsonObject.optString("website_url");
            item.opening_hour = jsonObject.optString("opening_hour");
            item.tags = jsonObject.optString("tags");
            item.price_range = jsonObject.optString("price_range");
            item.youtube_url = jsonObject.optString("youtube_url");
            item.facebook_url = jsonObject.optString("facebook_url");
            item.short_description = jsonObject.optString("short_description");
            item.offer_url = jsonObject.optString("offer_url");
            item.offer_image = jsonObject.optString("offer_image");
            item.offer_description = jsonObject.optString("offer_description");
            item.offer_shareable_text = jsonObject.optString("offer_shareable_text");
            item.advert_id = jsonObject.optString("advert_id");
            item.likeable = jsonObject.optInt("likeable");
            item.shareable = jsonObject.optInt("shareable");
            item.vote_id = jsonObject.optInt("vote_id");

            JSONObject inAppLinkObj = jsonObject.optJSONObject("inapp_link");
            if (inAppLinkObj != null) {
                item.inAppLinkBean = InAppLinkBean.parseBean(inAppLinkObj);
            }

            return item;
        }
        return null;
    }
}
