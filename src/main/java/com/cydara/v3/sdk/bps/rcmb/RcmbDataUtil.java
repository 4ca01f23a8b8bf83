/*
 * Fetches the recommend map from the bps server as a JSON array, parses each element into a
 * ColumnBean, and keeps the raw response text in CacheManager under getMapList. When the request
 * fails, the cached text is parsed instead, so callers may get an earlier list rather than null.
 */
package com.cydara.v3.sdk.bps.rcmb;

import android.util.Log;

import com.base.util.ToastUtil;
import com.cydara.v3.sdk.bps.base.BaseDataUtil;
import com.cydara.v3.sdk.bps.column.ColumnBean;
import com.cydara.v3.sdk.bps.column.ColumnDataUtil;
import com.cydara.v3.sdk.oms.LogManager;
import com.cydara.v3.sdk.util.CacheManager;
import com.cydara.v3.sdk.util.HttpClientUtil;
import com.cydara.v3.sdk.util.ResultBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RcmbDataUtil {

    public static List<ColumnBean> getMapList(String area, int device) {
        String urlStr = BaseDataUtil.getBpsUrl() + "/bps/recommend/map2?bid=1&region=" + area + "&dev=" + device;
        Log.i("RcmbDataUtil", "getMapList:" + urlStr);


        ResultBean resultBean = HttpClientUtil.fetchResult(urlStr);
        JSONArray jsonArray = null;
        // The raw text is cached before parsing, so a body that is not a JSON array still replaces
        // the cache, and later fallbacks then fail to parse it. A JSONException on this path
        // returns null without reading the cache.
        if (resultBean != null && resultBean.success) {
            try {
                CacheManager.getCache(ToastUtil.getInstance().getContext()).put("getMapList", resultBean.result);
                jsonArray = new JSONArray(resultBean.result);
                List<ColumnBean> list = new ArrayList<ColumnBean>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                    ColumnBean bean = ColumnDataUtil.parseColumn(jsonObject1);
                    list.add(bean);
                }
                LogManager.logApi("/bps/recommend/map", urlStr, " successful!", 200);
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // getBpsServer is called on every failed request, before the cached copy is read.
            BaseDataUtil.getBpsServer();
            // Fall back to the last cached response
            String cacheStr = CacheManager.getCache(ToastUtil.getInstance().getContext()).getAsString("getMapList");
            if (cacheStr != null) {
                try {
                    jsonArray = new JSONArray(cacheStr);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (jsonArray != null) {
                List<ColumnBean> list = new ArrayList<ColumnBean>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                    ColumnBean bean = ColumnDataUtil.parseColumn(jsonObject1);
                    list.add(bean);
                }
                return list;
            }
            // The failure is logged only when no list could be built from the cache.
            LogManager.logApi("/bps/recommend/map", urlStr, " fail!", -1);
        }
        return null;
    }


}
