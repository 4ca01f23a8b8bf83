/*
 * Builds one JSON log record and posts it synchronously to the logs server, returning whether the
 * server reported success. LogManager's RxJava chains call it on the io scheduler. The URL is
 * baseUrl plus ParameterManager.logsServer, passed through ParameterManager.backend, with
 * "/logs/log" added. Text fields are re-read from UTF-8 bytes as ISO8859-1 before they go into the
 * JSON.
 */
package com.cydara.v3.sdk.oms;

import android.text.TextUtils;
import android.util.Log;

import com.cydara.v3.sdk.parameter.ParameterManager;
import com.cydara.v3.sdk.util.HttpClientUtil;
import com.cydara.v3.sdk.util.ResultBean;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public final class LogUploader {
    private static String logTag = "LogDataUtil";

    /**
     * Public and mutable; every call puts its current value in front of logsServer.
     */
    public static String baseUrl = "https://";

    /**
     * @param tty            终端类型
     * @param type           日志类型
     * @param com            公司名
     * @param code           返回码
     * @param utc            发生事件的时间戳，需加毫秒
     * @param log_medatata_  日志明细表
     */
    public static boolean sendLog(int tty, String type, String com, String tid, String uid, int code,
                                  long utc, String p1, String p2, String p3, String p4,
                                  String area,
                                  LogContentBean log_medatata_) {
        // Rejects a null type, company or content, or a negative time. A null tid, uid or area is
        // allowed, and org.json's put with a null value leaves that key out.
        if (type == null || com == null || utc < 0 || log_medatata_ == null) {
            return false;
        }
        String topUrl = ParameterManager.backend(baseUrl + ParameterManager.logsServer);
        String urlLog = topUrl + "/logs/log";
        // A null or empty logsServer ends the send with false, after the URL has already been
        // built.
        if (TextUtils.isEmpty(ParameterManager.logsServer)) {
            Log.e(logTag, "logs is null!!!");
            return false;
        }
        JSONObject root = new JSONObject();
        try {
            root.put("tty", tty);
            root.put("com", com);
            root.put("type", type);
            // status is always 1, whatever is being logged.
            root.put("status", 1);
            root.put("tid", tid);
            root.put("uid", uid);
            root.put("area", area);
            root.put("code", code);
            root.put("utc", utc);
            // Each text field is encoded to UTF-8 bytes, and those bytes are read back as
            // ISO8859-1 at one char per byte, so "é" (two UTF-8 bytes) becomes two chars. A null
            // field is left out of the JSON.
            if (p1 != null) {
                //force content to be force by ISO8859-1
                root.put("p1", new String(p1.getBytes("UTF-8"), "ISO8859-1"));
            }

            if (p2 != null) {
                root.put("p2", new String(p2.getBytes("UTF-8"), "ISO8859-1"));
            }

            if (p3 != null) {
                root.put("p3", new String(p3.getBytes("UTF-8"), "ISO8859-1"));
            }

            if (p4 != null) {
                root.put("p4", new String(p4.getBytes("UTF-8"), "ISO8859-1"));
            }

            // Always true here, since null content was already rejected at the top.
            if (log_medatata_ != null) {
                JSONObject log_metadata_obj = new JSONObject();
                // desc and title get the same byte re-read as p1 to p4, after the quote
                // replacement.
                if (log_medatata_.desc != null) {
                    // Double quotes in desc and title become "&quot;" before the byte re-read; src
                    // and url go out unchanged.
                    String des_str = log_medatata_.desc.replaceAll("\"", "&quot;");
                    log_metadata_obj.put("desc", new String(des_str.getBytes("UTF-8"), "ISO8859-1"));
                }
                // epi, src, url and proxy are written without conditions; a null src or url is
                // left out by org.json.
                log_metadata_obj.put("epi", log_medatata_.epi);
                log_metadata_obj.put("src", log_medatata_.src);
                if (log_medatata_.title != null) {
                    String title_str = log_medatata_.title.replaceAll("\"", "&quot;");
                    log_metadata_obj.put("title", new String(title_str.getBytes("UTF-8"), "ISO8859-1"));
                }
                log_metadata_obj.put("url", log_medatata_.url);
                // sutc and eutc go out when 0 or more, so an unset 0 is sent; cnt, up and down go
                // out only when above 0.
                if (log_medatata_.sutc >= 0) {
                    log_metadata_obj.put("sutc", log_medatata_.sutc);
                }
                if (log_medatata_.eutc >= 0) {
                    log_metadata_obj.put("eutc", log_medatata_.eutc);
                }
                if (log_medatata_.cnt > 0) {
                    log_metadata_obj.put("cnt", log_medatata_.cnt);
                }
                log_metadata_obj.put("proxy", log_medatata_.proxy);
                if (log_medatata_.up > 0) {
                    log_metadata_obj.put("up", log_medatata_.up);
                }
                if (log_medatata_.down > 0) {
                    log_metadata_obj.put("down", log_medatata_.down);
                }
                root.put("content", log_metadata_obj);
            }

            // Blocks until the HTTP post returns; a null result counts as failure.
            ResultBean resultBean = HttpClientUtil.postJson(urlLog, root);
            if (resultBean != null){
                return resultBean.success;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return false;
    }

}
