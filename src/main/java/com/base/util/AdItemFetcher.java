/*
 * Requests ad items from AdService and returns one AdItemBean, or null when nothing usable comes
 * back. call ignores its input. When it has a paramKey/paramValue pair it queries with that pair;
 * otherwise it targets midOrColumnId, falls back to the bottom position when that query is empty,
 * or sends the layout fields alone. While doing so it builds showRule, a query-like string that is
 * stored as the item's ad_rule and used in the 404 log. The chosen item is then tagged with a size
 * type, a mode and the shared image cache prefix.
 */
package com.base.util;

import android.text.TextUtils;
import android.util.Log;

import com.cydara.v3.sdk.ads.AdItemBean;
import com.cydara.v3.sdk.ads.AdResultBean;
import com.cydara.v3.sdk.ads.AdService;
import com.cydara.v3.sdk.oms.LogContentBean;
import com.cydara.v3.sdk.oms.LogManager;
import com.cydara.v3.sdk.parameter.ParameterManager;

import rx.functions.Func1;

final class AdItemFetcher implements Func1 {

    final AdManager owner;

    /**
     * Set only by the constructor; paramKey and paramValue may each hold several parts joined by
     * &&, and the parts are matched by index.
     */
    final String paramKey;
    final String paramValue;
    final int columnType;
    final int recommendId;
    final String layoutId;
    final String position;
    final String freeCats;
    final String subColumnParam;
    final String midOrColumnId;
    final int itemIndex;
    final int sizeType;

    /**
     * columnType and sizeType are fixed at 2 and subColumnParam at null; only the other values
     * come from the caller.
     */
    AdItemFetcher(AdManager adManager, String paramKey, String paramValue, int recommendId, String layoutId, String position, String freeCats, String midOrColumId, int itemIndex) {
        owner = adManager;
        this.paramKey = paramKey;
        this.paramValue = paramValue;
        this.columnType = 2;
        this.recommendId = recommendId;
        this.layoutId = layoutId;
        this.position = position;
        this.freeCats = freeCats;
        this.subColumnParam = null;
        this.midOrColumnId = midOrColumId;
        this.itemIndex = itemIndex;
        this.sizeType = 2;
    }


    @Override
    public final Object call(Object o) {

        AdResultBean result = null;
        String showRule = "";
        // Both must be non-null to take the key/value path; otherwise the else branch builds the
        // rule from the layout fields and midOrColumnId.
        if (paramKey != null && paramValue != null) {
            if (paramValue.contains("&&")) {
                // Both strings are split on && and joined pair by pair; key needs at least as many
                // parts as param, or the loop throws ArrayIndexOutOfBoundsException.
                String param[] = paramValue.split("&&");
                String key[] = paramKey.split("&&");
                for (int i = 0; i < param.length; i++) {
                    showRule = showRule + "&" + param[i] + "=" + key[i];
                }
            } else {
                // Example: paramKey mid and paramValue 42 give showRule &mid=42.
                showRule = showRule + "&" + paramKey + "=" + paramValue;
            }
            result = AdService.requestAds(columnType, recommendId, layoutId, position, paramKey, paramValue, freeCats, null);
            boolean flagresult = false;

            if (result != null && result.adBean != null && result.adBean.adItemBeanList != null && result.adBean.adItemBeanList.size() > 0) flagresult = true;
            if (!flagresult) {
                showRule = subColumnParam;
                if (subColumnParam != null && !TextUtils.isEmpty(subColumnParam) && result == null) {
                    if (subColumnParam.contains("subcolumnid=")) {
                        result = AdService.requestAds(columnType, recommendId, layoutId, position, paramKey, null, null, subColumnParam);
                        if (result == null && (subColumnParam.contains("columnid="))) {
                            showRule = subColumnParam.substring(0, subColumnParam.indexOf("&subcolumnid="));
                            result = AdService.requestAds(columnType, recommendId, layoutId, position, paramKey, null, null, showRule);
                        }
                    } else {
                        result = AdService.requestAds(columnType, recommendId, layoutId, position, paramKey, null, null, subColumnParam);
                    }
                }
            }
        } else {
            // Only one of recommendId, freeCats or layout/position names the rule, in that order;
            // for example, recommendId 0, freeCats null, layoutId L1 and position top give
            // layout=L1&pos=top.
            if (recommendId > 0) {
                showRule = showRule + "recommond=" + recommendId;
            } else if (freeCats != null) {
                showRule = showRule + "freecats=" + freeCats;
            } else {
                if (layoutId != null) {
                    showRule = showRule + "layout=" + layoutId;
                }
                if (position != null) {
                    showRule = showRule + "&pos=" + position;
                }
            }

            if (midOrColumnId != null) {
                boolean flagresult = false;
                // A mid= prefix is stripped and the rest is sent under key mid, so mid=77 sends
                // 77; any other string is sent whole as a columnid.
                if (midOrColumnId.startsWith("mid=")) {
                    result = AdService.requestAds(columnType, recommendId, layoutId, position, "mid", midOrColumnId.substring(4), freeCats, null);
                } else {
                    result = AdService.requestAds(columnType, recommendId, layoutId, position, "columnid", midOrColumnId, freeCats, null);
                }
                if (result != null && result.adBean != null && result.adBean.adItemBeanList != null && result.adBean.adItemBeanList.size() > 0) {
                    flagresult = true;
                }
                // When the target has no items, the request is repeated at position bottom without
                // the key, and &pos=bottom is added unless the rule already contains pos anywhere.
                if (!flagresult) {
                    if (!showRule.contains("pos")) {
                        showRule = showRule + "&pos=bottom";
                    }
                    result = AdService.requestAds(columnType, recommendId, layoutId, "bottom", null, null, freeCats, null);
                } else {
                    // Only a targeted request that returned items adds the mid or columnid to the
                    // rule.
                    if (midOrColumnId.startsWith("mid=")) {
                        showRule = showRule + "&mid=" + midOrColumnId.substring(4);
                    } else {
                        showRule = showRule + "&columnid=" + midOrColumnId;
                    }
                }
            } else {
                result = AdService.requestAds(columnType, recommendId, layoutId, position, null, null, freeCats, null);
            }
        }

        AdItemBean adItemBean = null;
        if (result != null && result.adBean != null && result.adBean.adItemBeanList != null && result.adBean.adItemBeanList.size() > 0) {
            // itemIndex picks the item when the list is long enough; otherwise it wraps, so index
            // 5 with 3 items takes 5 % 3 = 2.
            if (result.adBean.adItemBeanList.size() >= (itemIndex + 1)) {
                adItemBean = result.adBean.adItemBeanList.get(itemIndex);
            } else if (result.adBean.adItemBeanList.size() >= (itemIndex + 1)) {
                adItemBean = result.adBean.adItemBeanList.get(0);
            } else {
                adItemBean = result.adBean.adItemBeanList.get(itemIndex % result.adBean.adItemBeanList.size());
            }
            adItemBean.ad_rule = showRule;

            Log.i(AdManager.TAG, "adItemBean " + adItemBean.toString());

            adItemBean.adSizeType = sizeType;
            // The shared image cache prefix is replaced by this result's prefixServer on every
            // successful fetch.
            ParameterManager.imageCacheUrl = result.adBean.prefixServer;
            // The mode is dfp only when the first content entry's item starts with dfp in any
            // letter case; empty content gives ams.
            if (adItemBean.content != null && adItemBean.content.size() > 0 && adItemBean.content.get(0).item.toLowerCase().startsWith("dfp")) {
                adItemBean.mode = "dfp";
            } else {
                adItemBean.mode = "ams";
            }
        } else {
            // With no usable items, a 404 is logged with the rule built so far and null goes
            // downstream.
            LogManager.logAdResponse(404, "ad item is null", showRule, null, "", new LogContentBean());
            return null;
        }
        return adItemBean;
    }
}
