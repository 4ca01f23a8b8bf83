/*
 * Fetches guide entries for products, a sub-column, a date and a timezone, and parses the JSON
 * array into EpgBean objects. The pattern matches the column fetches: log the URL, fetch, parse on
 * success, and log with -1 and return null on failure. A JSONException from the outer array is
 * printed and also returns null.
 */
package com.cydara.v3.sdk.bps.epg;

import android.util.Log;

import com.cydara.v3.sdk.bps.base.BaseDataUtil;
import com.cydara.v3.sdk.oms.LogManager;
import com.cydara.v3.sdk.util.ResultBean;
import com.cydara.v3.sdk.util.HttpClientUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class EpgDataUtil {

	/**
	 * get EPG list by product, subcolumn, date and timezone
	 * @return return EPGListBean with the order.
	 */
    public static EpgListBean getEpgList(String product_ids, String subcolumn,String start,String timezone){
        // A null start date returns null before any request or log entry is made.
        if (start==null){
            return null;
        }
        StringBuilder urlBuilder = new StringBuilder()
                .append(BaseDataUtil.getBpsUrl()).append("/bps/epgs/get2")
                .append("?pid=").append(product_ids)
                .append("&eid=").append(subcolumn)
                .append("&date=").append(start)
                .append("&timezone=").append(timezone);
        String url = urlBuilder.toString();
        Log.i("EpgDataUtil", "getEpgList:"+url);
        ResultBean resultBean = HttpClientUtil.fetchResult(url);
        if (resultBean!=null&&resultBean.success) {
            try {
                JSONArray array = new JSONArray(resultBean.result);
                EpgListBean bean = new EpgListBean();
                List<EpgBean> epgList = new ArrayList<EpgBean>();
                for (int i = 0; i < array.length(); i++) {
                    // parseEpg returns null for non-object elements, and these nulls are added to
                    // the list rather than skipped.
                    epgList.add(parseEpg(array.optJSONObject(i)));
                }
                bean.list = epgList;
                LogManager.logApi("/bps/epgs/get2", url, " successful!",200);
                return bean;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else{
            LogManager.logApi("/bps/epgs/get2", url, " fail!",-1);
        }
        return null;
    }
    
    private static EpgBean parseEpg(JSONObject jsonObject) {
        if(jsonObject!=null){
            EpgBean epgBean = new EpgBean();
            epgBean.sutc = jsonObject.optLong("sutc");
            epgBean.eutc = jsonObject.optLong("eutc");
            epgBean.lang = jsonObject.optInt("lang");
            JSONArray titleArray = jsonObject.optJSONArray("title");
            // The title map is always replaced, so it is non-null even without a title array.
            epgBean.title = new HashMap<Integer,String>();
            if (titleArray!=null) {
                for (int i = 0; i < titleArray.length(); i++) {
                	epgBean.title.put(titleArray.optJSONObject(i).optInt("lang"), org.apache.commons.lang3.StringEscapeUtils.unescapeXml(titleArray.optJSONObject(i).optString("value")));
                }
            }
            String urls = jsonObject.optString("urls");
            // "urls" is read as a string and parsed again. When the key is absent, optString gives
            // an empty string that fails to parse, so the caught exception leaves urlList null.
            if(urls!=null){
                try {
                    JSONArray urlsArray = new JSONArray(urls);
                    epgBean.urlList = new ArrayList<String>();
                    for (int i = 0; i < urlsArray.length(); i++) {
                        // Each URL element must be an object; a null one throws a
                        // NullPointerException that this catch does not handle.
                        epgBean.urlList.add(urlsArray.optJSONObject(i).optString("url"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return epgBean;
        }
        return null;
    }
}
