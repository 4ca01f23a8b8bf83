/*
 * Builds query URLs on apiBaseUrl, fetches them with HttpClientUtil.httpGet and turns the JSON
 * array in each response body into bean lists or single beans. Most requests add the
 * ParameterStore area as country_code and the code from getLanguageCode as lang. Every fetch
 * returns null when the request fails or when the body does not parse as a JSON array. Failed
 * requests are logged through LogManager.logApi. FreeDataRetryUtil treats that null as the signal
 * to retry.
 */
package com.cydara.v3.sdk.bps.freeApi;

import android.text.TextUtils;
import android.util.Log;

import com.cydara.v3.sdk.oms.LogManager;
import com.cydara.v3.sdk.parameter.ParameterManager;
import com.cydara.v3.sdk.parameter.ParameterStore;
import com.cydara.v3.sdk.util.HttpClientUtil;
import com.cydara.v3.sdk.util.ResultBean;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FreeDataUtil {

    /**
     * Resolved once when the class loads, by passing a fixed address to ParameterManager.backend.
     * It is public and non-final, so reassigning it changes the host for every later call.
     */
    public static String apiBaseUrl = ParameterManager.backend("http://api.service.example:3000/api");


    /**
     * Unlike the other fetches, the lang code here comes from the caller instead of
     * getLanguageCode. The response is still an array, and only its first element is parsed.
     */
    public static FreeItemBean getPlayItemDetail(String playListId, String lang){
        String finalUrl = apiBaseUrl + "/playlist/?country_code=" + ParameterStore.getInstance().getArea() + "&lang=" + lang + "&playlist_id=" + playListId;
        Log.i("freeDataUtil","getPlayItemDetail/" + playListId + ":" + finalUrl);
        ResultBean rs = HttpClientUtil.httpGet(finalUrl);
        // A null ResultBean and one with success false are both handled as a failed request.
        if(rs != null && rs.success) {
            try{
                JSONArray jsonArray = new JSONArray(rs.result);
                // An empty array returns null straight away. A parse error prints its stack trace
                // and also ends in null.
                if (jsonArray.length() > 0){
                    JSONObject jsonObject = jsonArray.optJSONObject(0);
                    return FreeItemBean.parseItem(jsonObject);
                }
                return null;
            }catch (JSONException jx){
                jx.printStackTrace();
            }
            LogManager.logApi("/api/playlist/playlist_id=" + playListId,finalUrl,"successful!", 200);
        }else {
            LogManager.logApi("/api/playlist/playlist_id=" + playListId,finalUrl,"fail!",-1);
        }
        return null;
    }


    // Maps the SDK language id to the API's lang code
    public static String getLanguageCode(){
        // Ids 1, 3, 4 and 5 map to zh-hans, en-us, vi and th. Any other id keeps the zh-hant value
        // set below, so for example id 3 gives en-us and id 2 gives zh-hant.
        int langId = ParameterStore.getInstance().getLanguage();
        String lang = "zh-hant";
        switch (langId){
            case 1:lang = "zh-hans";
                break;
            case 3:lang = "en-us";
                break;
            case 4:lang = "vi";
                break;
            case 5:lang = "th";
                break;
            default:
                break;
        }
        return lang;
    }

    /**
     * Fetches the filter menu for a numeric position and turns each array element into a
     * FilterBean. An element that is not an object yields a null entry. An empty array gives an
     * empty list rather than null, which ends the retry loop in FreeDataRetryUtil.
     */
    public static List<FilterBean> getFilterList(int position){
        String url = apiBaseUrl + "/gourmet/menu?country_code=" + ParameterStore.getInstance().getArea() + "&lang=" + getLanguageCode() + "&position=" + position;
        Log.i("freeDataUtil","getFilterList:" + url);
        ResultBean rs = HttpClientUtil.httpGet(url);
        if(rs != null && rs.success) {
            // Success is logged as soon as the request succeeds, before the body is parsed.
            LogManager.logApi("/gourmet/menu",url,"successful!", 200);
            try {
                JSONArray jsonArray = new JSONArray(rs.result);
                List<FilterBean> filterList = new ArrayList<>();
                for(int i = 0 ; i < jsonArray.length();i++){
                    JSONObject obj = jsonArray.optJSONObject(i);
                    FilterBean filterBean = FilterBean.parseBean(obj);
                    filterList.add(filterBean);
                }
                return filterList;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else{
            LogManager.logApi("/gourmet/menu",url,"fail!", -1);
        }
        return null;
    }


    /**
     * A null pos returns null without a request. The URL also carries position and the company
     * value read from the ParameterStore parameter named com.
     */
    public static List<CategoryBean> getCategoryList(String pos) {
        if(pos == null) {
            return null;
        }

        String url = apiBaseUrl + "/category?country_code=" + ParameterStore.getInstance().getArea() + "&lang=" + getLanguageCode() + "&position=" + pos + "&company=" + ParameterStore.getInstance().getParameter("com");
        Log.i("freeDataUtil","getCategoryList:" + url);

        ResultBean rs = HttpClientUtil.httpGet(url);
        if(rs != null && rs.success) {
            try {
                // The body must be a top-level JSON array. A JSON object or invalid text throws,
                // and the method then returns null.
                JSONArray jsonArray = new JSONArray(rs.result);
                List<CategoryBean> categoryList = new ArrayList<>();
                for(int i = 0 ; i < jsonArray.length();i++){
                    JSONObject obj = jsonArray.optJSONObject(i);
                    CategoryBean bean = CategoryBean.parseToBean(obj);
                    // optJSONObject gives null for an element that is not an object, and
                    // parseToBean passes that null on, so the list can hold null entries.
                    categoryList.add(bean);
                }
                return categoryList;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LogManager.logApi("/api/category",url,"successful!", 200);
        }else{
            LogManager.logApi("/api/category",url,"fail!", -1);
        }
        return null;
    }

    /**
     * Builds a playlist query from tags, offset and limit. Tags are left off when null or empty,
     * offset is always sent, and limit is sent only when above 0. FreeDataRetryUtil passes its
     * pageIndex in as offset.
     */
    public static List<FreeItemBean> getPlayListByTags(String tags, int offset, int limit) {
        String finalUrl = apiBaseUrl + "/playlist?country_code=" + ParameterStore.getInstance().getArea() + "&lang=" + getLanguageCode();

        if (tags != null && !TextUtils.isEmpty(tags)){

            try {
                // URLEncoder encodes spaces as plus signs, which replaceAll turns into %20, so
                // tags hot pot become hot%20pot. If encoding throws, the tags parameter is left
                // off and the request still runs.
                finalUrl += "&tags=" + URLEncoder.encode(tags, "UTF-8").replaceAll("\\+", "%20");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        finalUrl += "&offset=" + offset;

        // A limit of 0 or less leaves the limit parameter off the URL.
        if (limit > 0){
            finalUrl += "&limit=" + limit ;
        }

        Log.i("freeDataUtil", "getPlayListByTags:" + finalUrl);

        ResultBean rs = HttpClientUtil.httpGet(finalUrl);
        if(rs != null && rs.success) {
            try {
                JSONArray jsonArray = new JSONArray(rs.result);
                List<FreeItemBean> dataList = new ArrayList<>();
                for(int i = 0 ; i < jsonArray.length();i++){
                    JSONObject obj = jsonArray.optJSONObject(i);
                    FreeItemBean bean = FreeItemBean.parseItem(obj);
                    dataList.add(bean);
                }

                return dataList;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LogManager.logApi("/api/playlist",finalUrl,"successful!", 200);
        }else{
            LogManager.logApi("/api/playlist",finalUrl,"fail!", -1);
        }
        return null;
    }

    /**
     * tags are URL-encoded as getPlayListByTags encodes them. offset is sent only when
     * above 0, and the limit is fixed at 300.
     */
    public static List<GourmetBean> getGourmetList(String categoryId, String tags,int offsetIndex) {
        // A null categoryId gives null without a request.
        if(categoryId == null) {
            return null;
        }

        String url = apiBaseUrl + "/gourmet?country_code=" + ParameterStore.getInstance().getArea() + "&lang=" + getLanguageCode() + "&category_id="+categoryId;

        if (tags != null && !TextUtils.isEmpty(tags)){
            try {
                url+= "&tags="+URLEncoder.encode(tags, "UTF-8").replaceAll("\\+", "%20");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        // An offset of 0 is left off here, whereas getPlayListByTags always sends its offset.
        if(offsetIndex > 0) {
            url += "&offset="+offsetIndex;
        }
        url += "&limit=300";

        Log.i("freeDataUtil","getGourmetList:" + url);
        ResultBean rs = HttpClientUtil.httpGet(url);
        if(rs != null && rs.success) {
            // Success is logged before parsing. Each element then becomes a GourmetBean, so an
            // element that is not an object adds a null entry.
            LogManager.logApi("/gourmet/category_id="+categoryId,url,"successful!", 200);
            try {
                JSONArray jsonArray = new JSONArray(rs.result);
                List<GourmetBean> dataList = new ArrayList<>();
                for(int i = 0 ; i < jsonArray.length();i++){
                    JSONObject obj = jsonArray.optJSONObject(i);
                    GourmetBean bean = GourmetBean.parseBean(obj);
                    dataList.add(bean);
                }
                return dataList;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else{
            LogManager.logApi("/gourmet/category_id="+categoryId,url,"fail!", -1);
        }
        return null;
    }


    /**
     * Uses the same request shape as getCategoryList but on the subcategory endpoint, keyed by
     * category_id, and sends neither position nor company. The results are parsed as CategoryBean.
     */
    public static List<CategoryBean> getSubCategoryList(String categoryId) {
        if(categoryId == null) {
            return null;
        }

        String url = apiBaseUrl + "/subcategory?country_code=" + ParameterStore.getInstance().getArea() + "&lang=" + getLanguageCode() + "&category_id="+categoryId;
        Log.i("freeDataUtil","getSubCategoryList:" + url);
        ResultBean rs = HttpClientUtil.httpGet(url);
        if(rs != null && rs.success) {
            try {
                JSONArray jsonArray = new JSONArray(rs.result);
                List<CategoryBean> dataList = new ArrayList<>();
                for(int i = 0 ; i < jsonArray.length();i++){
                    JSONObject obj = jsonArray.optJSONObject(i);
                    CategoryBean bean = CategoryBean.parseToBean(obj);
                    dataList.add(bean);
                }

                return dataList;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LogManager.logApi("/api/subcategory", url, "successful!", 200);
        }else{
            LogManager.logApi("/api/subcategory", url, "fail!", -1);
        }
        return null;
    }

    /**
     * No null check is made here. Callers going through FreeDataRetryUtil.getPlayListWithRetry
     * have already turned away a null categoryId.
     */
    public static List<FreeItemBean> getPlayList(String categoryId) {

        String url = apiBaseUrl + "/playlist?country_code=" + ParameterStore.getInstance().getArea() + "&lang=" + getLanguageCode() + "&category_id=" + categoryId;
        Log.i("freeDataUtil","getPlayList:" + url);
        ResultBean rs = HttpClientUtil.httpGet(url);
        if(rs != null && rs.success) {
            try {
                JSONArray jsonArray = new JSONArray(rs.result);
                List<FreeItemBean> dataList = new ArrayList<>();
                for(int i = 0 ; i < jsonArray.length();i++){
                    JSONObject obj = jsonArray.optJSONObject(i);
                    FreeItemBean bean = FreeItemBean.parseItem(obj);
                    dataList.add(bean);
                }

                return dataList;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LogManager.logApi("/api/playlist", url, "successful!", 200);
        }else{
            LogManager.logApi("/api/playlist", url, "fail!", -1);
        }
        return null;
    }

    /**
     * Fetches the playable items of one playlist. The id goes in the URL path and lang is the only
     * query parameter, so no country_code is sent.
     */
    public static List<FreePlayItemBean> getPlayItemList(String playListId){
        if (playListId == null){
            return null;
        }
        String url = apiBaseUrl + "/playlist/" + playListId +"?lang=" + getLanguageCode();
        Log.i("freeDataUtil","getPlayItemList:" + url);
        ResultBean rs = HttpClientUtil.httpGet(url);
        if(rs != null && rs.success) {
            try {
                JSONArray jsonArray = new JSONArray(rs.result);
                List<FreePlayItemBean> dataList = new ArrayList<>();
                for(int i = 0 ; i < jsonArray.length();i++){
                    JSONObject obj = jsonArray.optJSONObject(i);
                    FreePlayItemBean bean = FreePlayItemBean.parseItem(obj);
                    dataList.add(bean);
                }

                return dataList;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LogManager.logApi("/api/playlist/" + playListId, url, "successful!", 200);
        }else{
            LogManager.logApi("/api/playlist/" + playListId, url, "fail!", -1);
        }
        return null;
    }



    /**
     * Fetches one gourmet entry by the id in its path. The body is still an array: only its first
     * element is parsed, and an empty array gives null.
     */
    public static GourmetBean getGourmetById(String gourmetId) {
        if(gourmetId == null) {
            return null;
        }

        String url = apiBaseUrl + "/gourmet/" + gourmetId + "?country_code=" + ParameterStore.getInstance().getArea() + "&lang=" + getLanguageCode();

        Log.i("freeDataUtil","getGourmetById:" + url);
        ResultBean rs = HttpClientUtil.httpGet(url);
        if(rs != null && rs.success) {
            LogManager.logApi("/gourmet/"+gourmetId,url,"successful!", 200);
            try {
                JSONArray jsonArray = new JSONArray(rs.result);
                if(jsonArray.length() > 0) {
                    JSONObject obj = jsonArray.optJSONObject(0);
                    GourmetBean bean = GourmetBean.parseBean(obj);
                    return bean;
                }
                return null;

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else{
            LogManager.logApi("/gourmet/"+gourmetId,url,"fail!", -1);
        }
        return null;
    }



    /**
     * A null keyword gives null, while an empty one fetches unfiltered tags. At most 5 are
     * requested, and the keyword is URL-encoded as getPlayListByTags encodes its tags.
     */
    public static List<String> getTagList(String keyword) {
        if(keyword == null) {
            return null;
        }

        String url = apiBaseUrl + "/tag?lang=" + getLanguageCode() + "&country_code=" + ParameterStore.getInstance().getArea();

        if (!TextUtils.isEmpty(keyword)){
            try {
                url += "&keyword=" + URLEncoder.encode(keyword, "UTF-8").replaceAll("\\+", "%20");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        url += "&limit=5";
        Log.i("freeDataUtil","getResKey:" + url);
        ResultBean rs = HttpClientUtil.httpGet(url);
        if(rs != null && rs.success) {
            try {
                JSONArray jsonArray = new JSONArray(rs.result);
                List<String> tagList = new ArrayList<>();
                for(int i = 0 ; i < jsonArray.length();i++){
                    // Each element is read as a string and XML-unescaped, so &amp; becomes &.
                    String tag = jsonArray.optString(i);
                    tag = StringEscapeUtils.unescapeXml(tag);
                    tagList.add(tag);
                }

                return tagList;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LogManager.logApi("/api/tag/", url, "successful!", 200);
        }else{
            LogManager.logApi("/api/tag/", url, "fail!", -1);
        }
        return null;

    }
}
