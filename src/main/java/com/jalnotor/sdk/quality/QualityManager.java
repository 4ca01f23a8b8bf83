package com.jalnotor.sdk.quality;

import android.util.Log;

import com.jalnotor.sdk.soap.SoapClient;

import java.util.ArrayList;
import java.util.HashMap;

public class QualityManager {

    private static final String TAG = "QualityManager";

    /**
     * Keyed by the quality argument alone. Only non-empty lists are stored, so an empty server
     * result is fetched again on every call.
     */
    private static HashMap<String, ArrayList<QualityBean>> map = new HashMap<String, ArrayList<QualityBean>>();

    /**
     * Get quality list, from the memory cache or else from the server.
     * 
     * @return a copy of the list, or null if none was found
     */
    public static ArrayList<QualityBean> get(String quality) {
        ArrayList<QualityBean> ret = null;

        String key = "quality_"
                + SoapClient.getEpgs().split(":")[0]
                + "_"
                + quality;
        Log.i(TAG, "Get quality, key =" + key);

        // Hands out a shallow clone so callers can add or remove entries without altering the
        // cached list. The beans inside are still shared.
        if (map.get(quality) != null && map.get(quality).size() > 0) {//先看内存
            ret = (ArrayList<QualityBean>) map.get(quality).clone();
            Log.i(TAG, "Get quality, hit on memory cache!!!");
        } else if ((ret = QualityDataUtil.get(quality)) != null && (ret.size() > 0)) {
            map.put(quality, ret);
            ret = (ArrayList<QualityBean>) ret.clone();
            Log.i(TAG, "Get quality, get from server success!!!");
        } else {
            // Both an empty list and a missing list become null, so callers see a single "nothing
            // found" value.
            ret = null;
        }
        return ret;
    }

}
