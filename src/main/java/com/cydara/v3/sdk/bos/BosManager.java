/*
 * Wraps the BosDataUtil calls with the session values held in ParameterManager, so callers pass
 * only the request-specific arguments. Auth, vote and vote status are repeated up to five times,
 * back to back with no delay, while the call returns null. A non-null failure bean is returned at
 * once, without another attempt. The subscription list is fetched page by page and merged into the
 * first page's result. reportAllParams sends every stored parameter to the server as a login
 * command payload.
 */
package com.cydara.v3.sdk.bos;

import android.util.Log;

import com.cydara.v3.sdk.bos.auth.AuthResultBean;
import com.cydara.v3.sdk.bos.login.LoginManager;
import com.cydara.v3.sdk.bos.subscribe.SubscribeResultBean;
import com.cydara.v3.sdk.bos.vote.VoteBean;
import com.cydara.v3.sdk.bos.vote.VoteResultBean;
import com.cydara.v3.sdk.parameter.ParameterManager;
import com.cydara.v3.sdk.parameter.ParameterStore;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public final class BosManager {

    public static AuthResultBean authWithRetry(int epi_type, String mid, String epis, int mtype, String pmid) {
        Log.i("BosManager", "epi_type:" + epi_type + " mid:" + mid + " epis:" + epis + " mtype:" + mtype + " pmid:" + pmid + " pid:" + pmid);
        int retry = 0;
        AuthResultBean resultBean = null;
        // auth2 also returns null when a required session value is null, so in that case all five
        // attempts run and the method still returns null.
        while (null == resultBean && retry < 5) {
            resultBean = BosDataUtil.auth2(ParameterManager.extraParams, ParameterManager.userName, ParameterManager.pollIntervalMs,
                    ParameterManager.terminalId, ParameterManager.lastAccessTime, ParameterManager.terminalType,
                    epi_type, mid, epis, mtype, pmid);
            ++retry;
        }
        return resultBean;
    }
    
    /**
     * Fetches page 1, then keeps requesting the next page while the last page held at least 20
     * items. For pages of 20, 20 and 7 it makes three requests and returns 47 entries in the first
     * page's bean. A failed or empty later page ends the loop, keeping the pages already merged.
     */
    public static SubscribeResultBean getAllSubscribeList(int exp) {
        SubscribeResultBean resultBean = BosDataUtil.getSubscribeList(ParameterManager.extraParams, exp,
                ParameterManager.userName, ParameterManager.terminalId, ParameterManager.terminalType, 1);
        int index = 1;
        int lastSize = (resultBean != null && resultBean.list != null) ? resultBean.list.size() : 0;
        // The 20 here must match the fixed pagesize sent by BosDataUtil.getSubscribeList; a
        // smaller page means the server has no more entries.
        while (resultBean != null && resultBean.success && resultBean.list != null && lastSize >= 20) {
            ++index;
            SubscribeResultBean tempResultBean = BosDataUtil.getSubscribeList(ParameterManager.extraParams, exp,
                    ParameterManager.userName, ParameterManager.terminalId, ParameterManager.terminalType, index);
            if (tempResultBean != null && tempResultBean.success && tempResultBean.list != null && tempResultBean.list.size() > 0) {
                resultBean.list.addAll(tempResultBean.list);
                lastSize = tempResultBean.list.size();
            } else {
                break;
            }
        }
        return resultBean;
    }

    public static VoteResultBean voteWithRetry(VoteBean voteBean) {
        VoteResultBean resultBean = null;
        int times = 0;
        // A null voteBean skips the request and returns null, since BosDataUtil.vote reads its
        // fields without a check.
        if (null != voteBean) {
            while (resultBean == null && times < 5) {
                resultBean = BosDataUtil.vote(
                        ParameterManager.terminalId,
                        ParameterManager.userName,
                        ParameterManager.extraParams,
                        ParameterManager.terminalType,
                        ParameterManager.area,
                        voteBean);
                ++times;
            }
        }
        return resultBean;
    }

    public static VoteResultBean getVoteStatusWithRetry(VoteBean voteBean) {
        VoteResultBean resultBean = null;
        int times = 0;
        if (null != voteBean) {
            while (resultBean == null && times < 5) {
                resultBean = BosDataUtil.getVoteStatus(
                        ParameterManager.terminalId,
                        ParameterManager.userName,
                        ParameterManager.extraParams,
                        voteBean);
                ++times;
            }
        }
        return resultBean;
    }

    /**
     * Collects every parameter from ParameterStore into an object whose keys are the entries'
     * toString values. It wraps that object as {"c":"getallparam","obj":{...}} and passes it to
     * LoginManager.login with type 1. Any JSONException is printed and nothing is sent.
     */
    public static void reportAllParams() {
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("c", "getallparam");
            JSONObject obj = new JSONObject();
            Map<Object, Object> map = (Map) ParameterStore.getInstance().getAllParameters();
            if (null != map) {
                Set<Map.Entry<Object, Object>> entrySet = map.entrySet();
                Iterator<Map.Entry<Object, Object>> iter = entrySet.iterator();
                while (iter.hasNext()) {
                    Map.Entry<Object, Object> entry = iter.next();
                    obj.put(entry.getKey().toString(), entry.getValue());
                }
            }
            jobj.put("obj", obj);
            LoginManager.getInstance().login(1, ParameterManager.userName, ParameterManager.password, jobj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
