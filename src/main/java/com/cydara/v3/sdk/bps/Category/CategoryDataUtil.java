/*
 * Fetches the category list for a region and cmid from the BPS server and turns the JSON array
 * reply into a CategoryListBean. A failed request is logged through LogManager and yields null. A
 * reply that does not parse as an array also yields null, after its stack trace is printed.
 */
package com.cydara.v3.sdk.bps.Category;

import android.util.Log;

import com.cydara.v3.sdk.bps.base.BaseDataUtil;
import com.cydara.v3.sdk.oms.LogManager;
import com.cydara.v3.sdk.util.HttpClientUtil;
import com.cydara.v3.sdk.util.ResultBean;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CategoryDataUtil {

    private static final String TAG = "CategoryDataUtil";

    /**
     * Builds the URL on getBpsUrl and adds lang only when positive; e.g. lang 0, region "us", cmid
     * 3 gives base + "/bps/category/get?bid=1&region=us&cmid=3". Region is appended without URL
     * encoding.
     */
    public static CategoryListBean getCategoryList(int lang, String region, int cmid) {
        String str = BaseDataUtil.getBpsUrl();
        String URL = str + "/bps/category/get?bid=1&region=" + region + "&cmid=" + cmid;
        if (lang > 0)
            URL += "&lang=" + lang;
        Log.i(TAG, "getCategoryList:" + URL);
        ResultBean resultBean = HttpClientUtil.fetchResult(URL);
        if ((resultBean == null) || (!resultBean.success)) {
            LogManager.logApi("/bps/category/get", URL, "fail!", -1);
            return null;
        }
        try {
            JSONArray ja = new JSONArray(resultBean.result);
            List<CategoryBean> l = new ArrayList<CategoryBean>();
            CategoryListBean localCategoryListBean = new CategoryListBean();
            for (int i = 0; i < ja.length(); i++) {
                JSONObject jb = ja.optJSONObject(i);
                // A non-object element leaves this null and it is still added, so the list keeps
                // the reply's length and order and callers must skip null entries.
                CategoryBean localCategoryBean = null;
                if (jb != null) {
                    localCategoryBean = new CategoryBean();
                    localCategoryBean.id = jb.optLong("id");
                    localCategoryBean.lang = jb.optInt("lang");
                    // Unescapes XML entities in the title, e.g. "&amp;" becomes "&". Missing keys
                    // read as 0 or an empty string.
                    localCategoryBean.title = StringEscapeUtils.unescapeXml(jb
                            .optString("title"));
                    localCategoryBean.image = jb.optString("image");
                }

                l.add(localCategoryBean);

            }
            localCategoryListBean.list = l;

            return localCategoryListBean;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogManager.logApi("/bps/category/get", URL, "successful!", 200);
        return null;
    }


}
