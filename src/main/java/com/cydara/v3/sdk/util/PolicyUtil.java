/*
 * Picks one playback URL from a list using a policy string that is read from ParameterStore on
 * each call. The policy may hold several entries split by '|', but only the first entry is used,
 * as a case-insensitive prefix of the URL. All three overloads work the same way on different list
 * types. A one-element list is returned without consulting the policy; otherwise the first URL is
 * the default when nothing matches.
 */
package com.cydara.v3.sdk.util;

import android.text.TextUtils;
import android.util.Log;

import com.jalnotor.sdk.media.UrlBean;
import com.cydara.v3.sdk.bps.product.VodUrlBean;
import com.cydara.v3.sdk.parameter.ParameterStore;

import java.util.ArrayList;
import java.util.List;

public final class PolicyUtil {

    /**
     * A null bean or null url list gives null, and an empty list makes get(0) throw.
     */
    public static String selectUrl(VodUrlBean bean) {
        if (null == bean || null == bean.urls)
            return null;
        if (bean.urls.size() == 1) {
            return bean.urls.get(0);
        }
        String returl = bean.urls.get(0);
        final String[] policy = getPolicies();
        Log.i("PolicyUtil", "policy:" + policy);
        if (null != policy && policy.length > 0) {
            for (int i = 0; i < bean.urls.size(); i++) {
                if (bean.urls.get(i).toLowerCase().startsWith(policy[0].toLowerCase())) {
                    returl = bean.urls.get(i);
                    Log.i("PolicyUtil", "match successful: " + returl);
                }
            }
        } else {
            return returl;
        }
        Log.i("PolicyUtil", "return " + returl);
        return returl;
    }

    /**
     * Same selection as the VodUrlBean overload, matched on each UrlBean's getUrl value; an empty
     * list throws on get(0).
     */
    public static String selectUrl(ArrayList<UrlBean> list) {
        if (null == list) {
            return null;
        }

        if (list.size() == 1) {
            return list.get(0).getUrl();
        }

        String returl = list.get(0).getUrl();
        final String[] policy = getPolicies();
        Log.i("PolicyUtil", "policy:" + policy);
        if (null != policy && policy.length > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getUrl().toLowerCase().startsWith(policy[0].toLowerCase())) {
                    returl = list.get(i).getUrl();
                    Log.i("PolicyUtil", "match successful: " + returl);
                }
            }
        } else {
            return returl;
        }
        Log.i("PolicyUtil", "return " + returl);
        return returl;
    }

    /**
     * Same selection applied to plain strings.
     */
    public static String selectUrl(List<String> list) {
        if (null == list) {
            return null;
        }

        if (list.size() == 1) {
            return list.get(0);
        }

        String returl = list.get(0);
        final String[] policy = getPolicies();
        Log.i("PolicyUtil", "policy:" + policy);
        if (null != policy && policy.length > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).toLowerCase().startsWith(policy[0].toLowerCase())) {
                    returl = list.get(i);
                    Log.i("PolicyUtil", "match successful: " + returl);
                }
            }
        } else {
            return returl;
        }
        Log.i("PolicyUtil", "return " + returl);
        return returl;
    }


    /**
     * Returns null for a null or empty policy; "rtsp" gives ["rtsp"] and "rtsp|http" gives
     * ["rtsp", "http"]. The pipe is escaped because split takes a regular expression.
     */
    private static String[] getPolicies(){
        String policyStr = ParameterStore.getInstance().getPolicy();
        if(!TextUtils.isEmpty(policyStr)){
            if(policyStr.contains("|")){
                return policyStr.split("\\|");
            }
            return new String[]{ policyStr };
        }else{
            return null;
        }
    }

}
