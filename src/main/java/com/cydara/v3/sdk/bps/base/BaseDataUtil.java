/*
 * Queries the BPS server for payment tiers of a destination and for the currency number-to-symbol
 * map, parsing each JSON array reply, and chooses which server address to use. getTierList and
 * getCurrencyTypeMap always build their URLs from ParameterManager.bpsUrl. getBpsUrl prefers the
 * stored "bps" parameter and falls back to getBpsServer. The two fetch methods return null instead
 * of throwing when the request fails or the reply does not parse.
 */
package com.cydara.v3.sdk.bps.base;

import android.util.Log;

import com.cydara.v3.sdk.parameter.ParameterManager;
import com.cydara.v3.sdk.parameter.ParameterStore;
import com.cydara.v3.sdk.util.HttpClientUtil;
import com.cydara.v3.sdk.util.ResultBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.util.TextUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BaseDataUtil {

    private static final String TAG = "BaseDataUtil";

    /**
     * Returns null for a null dst, a failed request or an unparsable reply. Otherwise it returns
     * one TierBean per array element, with missing numeric keys read as 0 and missing strings as
     * empty. dst is appended without URL encoding.
     */
    public static List<TierBean> getTierList(String dst) {
        if (dst == null) {
            return null;
        }
        String str = ParameterManager.bpsUrl;
        str = str + "/bps/pay/tier?dst=" + dst;
        ResultBean resultBean = HttpClientUtil.fetchResult(str);
        Log.i(TAG, "getTierList " + str);
        if ((resultBean == null) || (!resultBean.success)) {
            return null;
        }
        try {
            JSONArray ja = new JSONArray(resultBean.result);
            List<TierBean> l = new ArrayList<TierBean>();
            for (int i = 0; i < ja.length(); i++) {
                JSONObject jb = ja.optJSONObject(i);
                TierBean tb = new TierBean();
                tb.currency_num = jb.optInt("currency_num");
                tb.id = jb.optInt("id");
                tb.name = jb.optString("name");
                tb.pay_proceeds = jb.optInt("pay_proceeds");
                tb.pay_price = jb.optInt("pay_price");
                tb.product_code = jb.optString("product_code");
                tb.pay_bonus_point = jb.optInt("pay_bonus_point");
                tb.region_num = jb.optInt("region_num");
                l.add(tb);

            }
            return l;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Map< String, String > getCurrencyTypeMap() {
        String str = ParameterManager.bpsUrl;
        str = str + "/bps/params/currency";
        ResultBean localResultBean = HttpClientUtil.fetchResult(str);
        Log.i(TAG, "getCurrencyTypeMap " + str);
        if ((localResultBean == null) || (!localResultBean.success))
            return null;
        try {
            JSONArray ja = new JSONArray(localResultBean.result);
            Map< String, String > map = new HashMap< String, String >();
            for (int i = 0; i < ja.length(); i++) {
                // getJSONObject throws on a non-object element, so one bad element makes the whole
                // result null rather than being skipped.
                JSONObject jb = ja.getJSONObject(i);
                if (jb != null) {
                    // Keys are the currency number as decimal text, e.g. currency_num 3 is stored
                    // under "3". A repeated number keeps the last symbol read.
                    map.put("" + jb.optInt("currency_num"),
                            jb.optString("currency_str"));
                }
            }
            return map;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the stored "bps" parameter when it is non-empty. Otherwise it uses getBpsServer,
     * which can still return that same empty value.
     */
    public static String getBpsUrl() {
        String str = ParameterStore.getInstance().getParameter("bps");
        if (TextUtils.isEmpty(str)) {
            str = getBpsServer();
        }
        return str;
    }

    /**
     * Starts from the stored "bps" value and overrides it from "bps_server". For a |-separated
     * list it takes the first entry not equal to ParameterManager.bpsUrl, e.g. "A|B" with default
     * A gives B. A single value is taken as is. If bps_server is empty, or every listed entry
     * equals the default, the stored "bps" value is returned unchanged.
     */
    public static String getBpsServer() {

        String str1 = ParameterStore.getInstance().getParameter("bps_server");
        String str2 = ParameterStore.getInstance().getParameter("bps");
        if (!TextUtils.isEmpty(str1)) {
            if (str1.contains("|")) {
                String servers = str1;
                // The pipe is escaped because split takes a regular expression, where a bare |
                // would split between every character.
                String[] ss = servers.split("\\|");
                // use the first listed server that differs from the default one
                for (String s : ss) {
                    if (!s.equals(ParameterManager.bpsUrl)) {
                        str2 = s;
                        Log.i(TAG, "bps changed! " + str2);
                        break;
                    }
                }

            } else {
                if (TextUtils.isEmpty(str1)) {
                    str1 = ParameterManager.bpsUrl;
                }
                str2 = str1;
            }
        }
        return str2;
    }
}
