/*
 * Builds JSON bodies for playback and event logs and for ad-impression logs, then posts them to
 * log servers whose host:port strings come from the static Parameter configuration. log assembles
 * a flat record plus a nested content object from its arguments. adLog and adLogList turn ad beans
 * into JSON through LogAdJsonObject and post either one object or an object wrapping an array.
 * Each public method reports success only when HttpClientUtil returns a non-null ResultBean whose
 * success flag is set, and returns false when the target host is empty.
 */
package com.cydara.v3.sdk.oms;

import android.text.TextUtils;
import android.util.Log;

import com.cydara.v3.sdk.parameter.Parameter;
import com.cydara.v3.sdk.parameter.ParameterManager;
import com.cydara.v3.sdk.util.ResultBean;
import com.cydara.v3.sdk.util.HttpClientUtil;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志上传接口 {logs}/logs/log
 */

public class LogDataUtil
{

    public static String HTTP = "https://";

    private static String TAG = "LogDataUtil";


    /***
     * logs日志入口调用方法
     * @param tty 终端类型
     * @param type 同VV接口type
     * @param status 状态
     * @param com 频道id
     * @param tid 终端id
     * @param uid 用户id
     * @param code 代码
     * @param utc 时间
     * @param p1 可根据业务参数自定义
     * @param p2 同上
     * @param p3 同上
     * @param p4 同上
     * @param area 地域编码
     * @param content content字段内容
     * @return 是否日志上传成功
     */
    public static boolean log(int tty, String type, int status, String com, String tid, String uid, int code, long utc, String p1, String p2, String p3, String p4, String area, LogContentBean content)
    {
        // Required arguments are checked before any JSON work; a negative utc is rejected but zero
        // passes. tid, uid and area are not checked, and org.json drops a key whose put value is
        // null, so a null there is simply left out of the body.
        if(type == null || com == null || utc < 0 || content == null)
        {
            return false;
        }
        boolean isSuccess = false;
        String url = HTTP + Parameter.logs + "/logs/log";
        // An empty logs host means no server is configured, so the method logs an error and
        // returns false without sending.
        if (TextUtils.isEmpty(Parameter.logs))
        {
            Log.e(TAG, "logs is null!!!");
            return isSuccess;
        }
        try
        {
            JSONObject rootObject = new JSONObject();
            rootObject.put("tty",tty);
            rootObject.put("com",com);
            rootObject.put("type",type);
            rootObject.put("status",status);
            rootObject.put("tid",tid);
            rootObject.put("uid",uid);
            rootObject.put("area",area);
            rootObject.put("code",code);
            rootObject.put("utc",utc);
            if(p1 != null){
                // The UTF-8 bytes are turned back into a string one byte per char through
                // ISO8859-1, so a character taking two UTF-8 bytes, such as é, becomes two chars
                // in the JSON; p2 to p4 below get the same treatment.
                rootObject.put("p1",new String(p1.getBytes("UTF-8"),"ISO8859-1"));
            }
            if(p2 != null){
                rootObject.put("p2",new String(p2.getBytes("UTF-8"),"ISO8859-1"));
            }
            if(p3 != null){
                rootObject.put("p3",new String(p3.getBytes("UTF-8"),"ISO8859-1"));
            }
            if(p4 != null){
                rootObject.put("p4",new String(p4.getBytes("UTF-8"),"ISO8859-1"));
            }
            if(content != null)
            {
                JSONObject cObject = new JSONObject();
                if (content.desc != null) {
                    // Double quotes become &quot; before the byte re-encoding, so the server
                    // receives no raw quote inside desc.
                    cObject.put("desc",new String(content.desc.replaceAll("\"", "&quot;").getBytes("UTF-8"),"ISO8859-1"));
                }
                cObject.put("epi",content.epi);
                cObject.put("src",content.src);
                if (content.title != null) {
                    cObject.put("title",new String(content.title.replaceAll("\"", "&quot;").getBytes("UTF-8"),"ISO8859-1"));
                }
                cObject.put("url",content.url);
                // Negative times are left out of content, so a caller can pass -1 to omit sutc or
                // eutc while zero is still sent; cnt, up and down below are sent only when above
                // zero.
                if (content.sutc >= 0) {
                    cObject.put("sutc",content.sutc);
                }
                if (content.eutc >= 0) {
                    cObject.put("eutc",content.eutc);
                }
                if (content.cnt > 0) {
                    cObject.put("cnt",content.cnt);
                }
                cObject.put("proxy",content.proxy);
                if (content.up > 0) {
                    cObject.put("up",content.up);
                }
                if (content.down > 0) {
                    cObject.put("down",content.down);
                }
                rootObject.put("content",cObject);
            }
            // A null response counts as failure and leaves isSuccess false.
            ResultBean resultBean = HttpClientUtil.postJson(url, rootObject);
            if (resultBean != null)
            {
                isSuccess = resultBean.success;
            }
        }
        catch (JSONException e)
        {
            // Errors while building the body are printed, and the method falls through to return
            // false.
            e.printStackTrace();
        }
        catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return isSuccess;
    }

    /**
     * 广告播放记录接口
     */
    public static boolean adLog(LogAdBean logAdBean)
    {
        // Uses the same success rule as log, but posts a single ad record as a bare object to the
        // ads_logs host. logAdBean must be non-null, because LogAdJsonObject reads its fields
        // directly and catches only JSONException.
        boolean isSuccess = false;
        String url = HTTP + Parameter.ads_logs + "/ads/log";
        if(TextUtils.isEmpty(Parameter.ads_logs)){
            Log.e("ad log", "logs is null!!!");
            return isSuccess;
        }
        JSONObject logstJsonObject =  LogAdJsonObject(logAdBean);

        ResultBean resultBean = HttpClientUtil.postJson(url, logstJsonObject);
        if (resultBean != null)
        {
            isSuccess = resultBean.success;
        }

        return isSuccess;
    }

    /**
     * 批量广告播放记录接口，请求体为 {"log":[...]}
     */
    public static Boolean adLogList(List<LogAdBean> logAdBeanList)
    {
        // A null list returns false without sending, while an empty list is still posted as a log
        // key holding an empty array.
        if(logAdBeanList != null) {
            String url = HTTP + Parameter.ads_logs + "/ads/log";
            if (TextUtils.isEmpty(Parameter.ads_logs)) {
                Log.e("ad log", "logs is null!!!");
                return false;
            }
            try {
                JSONObject rootObject = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                // Beans are converted in list order, so the array keeps the caller's ordering, and
                // the whole batch goes out in one request that succeeds or fails together.
                for (LogAdBean logAdBean : logAdBeanList) {

                    JSONObject logAdJsonObject = LogAdJsonObject(logAdBean);
                    jsonArray.put(logAdJsonObject);

                }

                rootObject.put("log", jsonArray);

                ResultBean resultBean = HttpClientUtil.postJson(url, rootObject);
                if (resultBean != null) {
                    return resultBean.success;
                }else {
                    return false;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
        }else {

            return false;
        }

    }

    /**
     * Mixes per-bean values with identity fields read from Parameter at call time and the asn2
     * entry from ParameterManager, so changing those statics before a call changes what is logged.
     * If a put throws JSONException, the partly filled object is still returned.
     */
    private static JSONObject LogAdJsonObject(LogAdBean logAdBean){
        JSONObject rootObject = new JSONObject();
        try {
            rootObject.put("ad_id", logAdBean.ad_id);
            rootObject.put("app_id", "com.example.app");
            rootObject.put("asn", ParameterManager.getInstance().get("asn2"));
            rootObject.put("ad_rule", logAdBean.ad_rule);
            rootObject.put("tty", Parameter.terminalType);
            rootObject.put("tid", Parameter.terminalId);
            rootObject.put("uid", Parameter.user);
            rootObject.put("area", Parameter.area);
            rootObject.put("request", logAdBean.request);
            rootObject.put("impression", logAdBean.impression);
            rootObject.put("display", logAdBean.display);
            rootObject.put("click", logAdBean.click);
            if (logAdBean.description != null) {
                JSONObject descriptionJson = new JSONObject();
                descriptionJson.put("item", logAdBean.description.item);
                descriptionJson.put("tip", logAdBean.description.tip);
                descriptionJson.put("clickmeta", logAdBean.description.clickmeta);
                descriptionJson.put("click", logAdBean.description.click);

                // description is sent as a string holding the serialized object, not as a nested
                // object. When description is null, the put with null removes the key, so the
                // field is absent.
                rootObject.put("description", descriptionJson.toString());
            } else {
                rootObject.put("description", null);
            }
            rootObject.put("sutc", logAdBean.sutc);
            rootObject.put("eutc", logAdBean.eutc);

        }catch (JSONException e){
            e.printStackTrace();
        }

        return  rootObject;


    }
}
