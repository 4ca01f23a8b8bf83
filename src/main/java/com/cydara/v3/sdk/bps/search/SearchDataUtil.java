/*
 * Builds query URLs for three bps search endpoints (product search, top keywords and related
 * keywords) and fetches each one with HttpClientUtil. A successful response is parsed from JSON
 * and logged as successful, while a failed fetch is logged as failed and returns null. A
 * JSONException while parsing also returns null, but leaves no log entry. None of these results
 * are cached.
 */
package com.cydara.v3.sdk.bps.search;

import android.util.Log;

import com.cydara.v3.sdk.bps.base.BaseDataUtil;
import com.cydara.v3.sdk.bps.product.ProductDataUtil;
import com.cydara.v3.sdk.oms.LogManager;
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

public final class SearchDataUtil {

    public static SearchResultBean searchProducts(String region, int device, String key, int pageNo) {
        String urlStr = BaseDataUtil.getBpsUrl() + "/bps/bsns/tsearch?bid=1";
        String rtn = urlStr + "&region=" + region + "&dev=" + device;
        // The page size is fixed at 30, and pageNo is passed through unchanged.
        rtn = rtn + "&pagenum=" + pageNo + "&pagesize=30";
        try {
            // URLEncoder uses form encoding, which turns spaces into plus signs; replacing those
            // gives percent encoding, so "red car" becomes red%20car. A literal plus in key is
            // already encoded as %2B and stays. key must be non-null, since encode rejects null.
            rtn = rtn + "&key=" + URLEncoder.encode(key, "utf-8").replaceAll("\\+", "%20");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.i("SearchDataUtil", "tsearch:" + rtn);


        ResultBean resultBean = HttpClientUtil.fetchResult(rtn);
        if (resultBean != null && resultBean.success) {
            try {
                SearchResultBean searchResultBean = parseSearchResult(new JSONObject(resultBean.result));
                LogManager.logApi("/bps/bsns/tsearch", rtn, " successful!", 200);
                return searchResultBean;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            LogManager.logApi("/bps/bsns/tsearch", rtn, " fail!", -1);
        }
        return null;
    }

    /**
     * Missing totalcount, pagenum or pagesize values become 0 through optInt. A missing or
     * non-array list leaves productBeanList empty, and each entry is parsed with
     * ProductDataUtil.parseProduct.
     */
    private static SearchResultBean parseSearchResult(JSONObject jsonObject) {
        SearchResultBean bean = new SearchResultBean();
        bean.totalcount = jsonObject.optInt("totalcount");
        bean.pagenum = jsonObject.optInt("pagenum");
        bean.pagesize = jsonObject.optInt("pagesize");
        JSONArray jb = null;
        if (jsonObject.optJSONArray("list") != null) jb = jsonObject.optJSONArray("list");
        if (null != jb) {
            for (int i = 0; i < jb.length(); i++) {
                JSONObject jbb = jb.optJSONObject(i);
                bean.productBeanList.add(ProductDataUtil.parseProduct(jbb));
            }
        }
        return bean;
    }


    /**
     * Fetches the top ten search keywords.
     */

    public static List<TopSearchBean> getTopKeys(int lang, String region, int device) {
        String urlStr = BaseDataUtil.getBpsUrl() + "/bps/bsns/topkey?bid=1";
        urlStr += "&lang=" + lang;
        urlStr += "&region=" + region + "&dev=" + device;
        // The server is asked for at most ten keywords; the returned list holds as many entries as
        // the response array has.
        urlStr += "&top=10";
        Log.i("SearchDataUtil", "getTopKey:" + urlStr);
        ResultBean resultBean = HttpClientUtil.fetchResult(urlStr);
        if (resultBean != null && resultBean.success) {
            try {
                JSONArray jsonArray = new JSONArray(resultBean.result);
                List<TopSearchBean> rcmbBeanList = new ArrayList<TopSearchBean>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    TopSearchBean rcmbBean = new TopSearchBean();
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    // unescapeXml turns entities such as &amp; back into &. A missing title gives
                    // an empty string, and a missing top gives 0.
                    rcmbBean.title = StringEscapeUtils.unescapeXml(jsonObject.optString("title"));
                    rcmbBean.top = jsonObject.optInt("top");
                    rcmbBeanList.add(rcmbBean);
                }
                LogManager.logApi("/bps/bsns/topkey", urlStr, " successful!", 200);
                return rcmbBeanList;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            LogManager.logApi("/bps/bsns/topkey", urlStr, " fail!", -1);
        }
        return null;
    }

    public static List<String> getResKeys(int lang, String region, int device, String key) {
        String urlStr = BaseDataUtil.getBpsUrl() + "/bps/bsns/reskey?bid=1";
        urlStr += "&lang=" + lang;
        urlStr += "&region=" + region + "&dev=" + device;
        if (key != null) {
            // The key is URL encoded as in searchProducts. A null key leaves
            // out the parameter.
            try {
                urlStr += "&key=" + URLEncoder.encode(key, "utf-8").replaceAll("\\+", "%20");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // At most 20 suggestions are requested.
        urlStr += "&num=" + 20;
        Log.i("SearchDataUtil", "getReskey:" + urlStr);
        ResultBean resultBean = HttpClientUtil.fetchResult(urlStr);
        if (resultBean != null && resultBean.success) {
            try {
                JSONArray jsonArray = new JSONArray(resultBean.result);
                List<String> rcmbBeanList = new ArrayList<String>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    // Each element's result field is unescaped the same way as the topkey titles;
                    // an element without that field adds an empty string.
                    String s = StringEscapeUtils.unescapeXml(jsonObject.optString("result"));
                    rcmbBeanList.add(s);
                }
                LogManager.logApi("/bps/bsns/reskey", urlStr, " successful!", 200);
                return rcmbBeanList;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            LogManager.logApi("/bps/bsns/reskey", urlStr, " fail!", -1);
        }
        return null;
    }
}
