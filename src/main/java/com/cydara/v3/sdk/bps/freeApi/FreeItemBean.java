/*
 * Holds one playlist entry, which parseItem builds from a JSON object for the playlist list and
 * detail fetches in FreeDataUtil. Title, headline and short_description are XML-unescaped.
 * main_actor and tags arrive as strings that themselves hold JSON arrays, and they are expanded
 * into lists. Missing keys fall back to empty strings or 0. toString prints the scalar fields but
 * leaves out the lists, likeable, short_description and poster_url.
 */
package com.cydara.v3.sdk.bps.freeApi;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FreeItemBean implements Serializable{

    public String id;
    public String category_id;
    public String advert_id;
    public String title;
    public String headline;
    public String main_actor;
    public String year;
    public String genre;
    public int shareable;
    public long vote_id;
    /**
     * Stays null when the tags key is missing or empty, or when it is not a JSON array string.
     */
    public ArrayList<String> tags;


    @Override
    public String toString() {
        return "FreeItemBean{" +
                "id='" + id + '\'' +
                ", category_id='" + category_id + '\'' +
                ", advert_id='" + advert_id + '\'' +
                ", title='" + title + '\'' +
                ", headline='" + headline + '\'' +
                ", main_actor='" + main_actor + '\'' +
                ", year='" + year + '\'' +
                ", genre='" + genre + '\'' +
                ", shareable=" + shareable +
                ", vote_id=" + vote_id +
                '}';
    }

    /**
     * Filled from the main_actor string, which keeps the raw text. It stays null when that string
     * is empty or not a valid JSON array.
     */
    public ArrayList<String> main_actors;
    public String short_description;
    public String poster_url;

    /**
     * A null object gives null.
     */
    public static FreeItemBean parseItem(JSONObject jsonObject){
        if (jsonObject != null){
            FreeItemBean info = new FreeItemBean();
            info.id = jsonObject.optString("id");

            //处理 分类id
            info.category_id = jsonObject.optString("category_id");

            info.advert_id = jsonObject.optString("advert_id");
            info.title = StringEscapeUtils.unescapeXml(jsonObject.optString("title"));
            info.headline = StringEscapeUtils.unescapeXml(jsonObject.optString("headline"));
            info.main_actor = jsonObject.optString("main_actor");

            // main_actor holds an array in string form, so the text ["A","B"] gives main_actors
            // [A, B]. The list is created only after the text parses, so text that fails to parse
            // leaves main_actors null.
            if (!TextUtils.isEmpty(info.main_actor)){
                try {
                    JSONArray jsonArray = new JSONArray(info.main_actor);
                    info.main_actors = new ArrayList<String>();

                    for (int i = 0 ; i < jsonArray.length(); i++){
                        String urlObject = jsonArray.getString(i);
                        info.main_actors.add(urlObject);
                    }
                }catch (JSONException jx){
                    jx.printStackTrace();
                }
            }

            info.year = jsonObject.optString("year");
            info.short_description = StringEscapeUtils.unescapeXml(jsonObject.optString("short_description"));
            info.genre = jsonObject.optString("genre");
            info.poster_url = jsonObject.optString("poster_url");
            info.likeable = jsonObject.optInt("likeable");
            info.shareable = jsonObject.optInt("shareable");
            info.vote_id = jsonObject.optLong("vote_id");

            // tags uses the same string-held JSON array format as main_actor and follows the same
            // null rules.
            String tagStr = jsonObject.optString("tags");
            if(!TextUtils.isEmpty(tagStr)){

                try {
                    JSONArray jsonArray = new JSONArray(tagStr);
                    info.tags = new ArrayList<String>();

                    for (int i = 0 ; i < jsonArray.length(); i++){
                        String urlObject = jsonArray.getString(i);
                        info.tags.add(urlObject);
                    }
                }catch (JSONException jx){
                    jx.printStackTrace();
                }
            }
            return info;
        }
        return null;
    }

    /**
     * Declared after the methods but still filled by parseItem from the likeable key. It is 0 when
     * the key is missing.
     */
    public int likeable;

}
