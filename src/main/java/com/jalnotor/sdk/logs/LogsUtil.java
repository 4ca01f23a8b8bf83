/*
 * Builds the JSON reports that LogsManager sends, and posts them over HTTP. Every builder fills a
 * content object with the terminal identity from addInfo plus event fields, then wraps it via
 * createLogsJson in an envelope of type, subtype and extend. sendlog posts the serialized envelope
 * to the logs host that SoapClient reports. Builders that guard their inputs return null when a
 * required argument is missing, and in most builders an exception while filling fields is printed
 * and also yields null, which LogsManager treats as nothing to send.
 */
package com.jalnotor.sdk.logs;

import android.text.TextUtils;
import android.util.Log;

import com.jalnotor.sdk.epg.EPGBean;
import com.jalnotor.sdk.logs.LogsConstant.Extend;
import com.jalnotor.sdk.logs.LogsConstant.SubType;
import com.jalnotor.sdk.media.MediaBean;
import com.jalnotor.sdk.media.UrlBean;
import com.jalnotor.sdk.param.Parameter;
import com.jalnotor.sdk.soap.SoapClient;
import com.jalnotor.sdk.util.HttpHelper;

import org.apache.http.HttpResponse;
import org.json.JSONException;
import org.json.JSONObject;

public class LogsUtil {

    private static final String TAG = "LogsUtil";

    /**
     * The envelope's type is always 1, TERMINAL's value, and the content object is nested whole.
     * Several Extend constants share one string: the upgrade and install pairs differ only by
     * subtype, while the two flow constants and the two epgfailed constants are identical on the
     * wire. A JSONException is printed and the partly filled envelope is still returned.
     */
    private static JSONObject createLogsJson(SubType subtype, Extend extend, JSONObject content) {
        JSONObject jso = new JSONObject();
        try {
            jso.put("type", LogsConstant.Type.TERMINAL.getValue());
            jso.put("subtype", subtype.getValue());
            jso.put("extend", extend.getValue());
            jso.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jso;
    }

    public static void sendlog(String body) {
        // Runs on LogsManager's executor thread. The host is read from SoapClient on every call,
        // so a changed logs server applies to the next report; the path is fixed.
        String url = "http://" + SoapClient.getLogs() + "/swlogs/log";
        Log.i(TAG, "sendlog: " + url+", body: "+body+" SoapClient.getLogs() = " + SoapClient.getLogs());
        HttpHelper httpHelperGet = new HttpHelper(true);
        httpHelperGet.connect();
        // The response is used only for the log line below; nothing about the outcome reaches
        // LogsManager.
        HttpResponse res = httpHelperGet.doPost(url, body);
        Log.i(TAG, "sendLog, " + (res == null ? "res == null" : ("res.statusCode = "+res.getStatusLine().getStatusCode())));
        httpHelperGet.disconnect();
    }

    /**
     * Adds identity fields to the given object in place, reading Parameter at the moment of the
     * call. A null object is ignored, and description is written only when non-null; terminal_type
     * is always the fixed phone value.
     */
    public static void addInfo(JSONObject jso, String description) {
        if (null != jso) {
            try {
                jso.put("terminal_id", Parameter.getTerminalId());
                jso.put("user_id", Parameter.getUser());
                jso.put("channel", Parameter.getChannel());
                jso.put("terminal_type", "Android-Phone");
                if (description != null) {
                    jso.put("description", description);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Login carries only the identity fields, with no description.
     */
    public static JSONObject getActionLogin() {
        JSONObject jso = new JSONObject();
        addInfo(jso, null);
        // login
        JSONObject json = createLogsJson(SubType.ACTION, Extend.ACTION_LOGIN, jso);
        return json;
    }

    public static JSONObject getActionUpgrade(String oldVersion, String newVersion, String url) {
        JSONObject result = null;
        // A null or empty value for any of the three arguments yields null, and
        // getExceptionUpgrade inherits this guard.
        if (TextUtils.isEmpty(oldVersion) || TextUtils.isEmpty(newVersion) || TextUtils.isEmpty(url)) {
            return result;
        }
        JSONObject jso = new JSONObject();
        // The download url is carried only inside the description, not as a field of its own.
        addInfo(jso, "upgrade url=" + url);
        try {
            jso.put("old_version", oldVersion);
            jso.put("new_version", newVersion);
            result = createLogsJson(SubType.ACTION, Extend.ACTION_UPGRADE, jso);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The upgrade package could not be downloaded: the payload of getActionUpgrade, under the
     * EXCEPTION subtype.
     */
    public static JSONObject getExceptionUpgrade(String oldVersion, String newVersion, String url) {
        // put replaces existing keys, so only the envelope's subtype and extend change and the
        // content stays the action's.
        JSONObject result = getActionUpgrade(oldVersion, newVersion, url);
        try {
            if (result != null) {
                result.put("subtype", SubType.EXCEPTION.getValue());
                result.put("extend", Extend.EXCEPTION_UPGRADE.getValue());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static JSONObject getActionPlayStart(MediaBean mediaBean, UrlBean urlBean) {
        JSONObject result = null;
        if (mediaBean == null || urlBean == null) {
            return result;
        }
        JSONObject jso = new JSONObject();
        // Concatenation turns a null title into the text null here, but the title field below then
        // throws and the report is dropped.
        addInfo(jso, mediaBean.getTitle() + ":" + urlBean.getUrl());
        try {
            jso.put("media_id", mediaBean.getId());
            // The UTF-8 round trip yields text equal to the title for well-formed strings.
            // getBytes with a charset name declares UnsupportedEncodingException, which is why
            // these builders catch Exception rather than JSONException.
            jso.put("title", new String(mediaBean.getTitle().getBytes("utf-8"), "UTF-8").toString());
            jso.put("url", urlBean.getUrl());
            result = createLogsJson(SubType.ACTION, Extend.ACTION_START, jso);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Same fields and guards as getActionPlayStart; only extend differs, and likewise for the play
     * and pause builders below.
     */
    public static JSONObject getActionPlayStop(MediaBean mediaBean, UrlBean urlBean) {
        JSONObject result = null;
        if (mediaBean == null || urlBean == null) {
            return result;
        }
        JSONObject jso = new JSONObject();
        addInfo(jso, mediaBean.getTitle() + ":" + urlBean.getUrl());
        try {
            jso.put("media_id", mediaBean.getId());
            jso.put("title", new String(mediaBean.getTitle().getBytes("utf-8"), "UTF-8").toString());
            jso.put("url", urlBean.getUrl());
            result = createLogsJson(SubType.ACTION, Extend.ACTION_STOP, jso);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static JSONObject getActionPlayPlay(MediaBean mediaBean, UrlBean urlBean) {
        JSONObject result = null;
        if (mediaBean == null || urlBean == null) {
            return result;
        }
        JSONObject jso = new JSONObject();
        addInfo(jso, mediaBean.getTitle() + ":" + urlBean.getUrl());
        try {
            jso.put("media_id", mediaBean.getId());
            jso.put("title", new String(mediaBean.getTitle().getBytes("utf-8"), "UTF-8").toString());
            jso.put("url", urlBean.getUrl());
            result = createLogsJson(SubType.ACTION, Extend.ACTION_PLAY, jso);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static JSONObject getActionPlayPause(MediaBean mediaBean, UrlBean urlBean) {
        JSONObject result = null;
        if (mediaBean == null || urlBean == null) {
            return result;
        }
        JSONObject jso = new JSONObject();
        addInfo(jso, mediaBean.getTitle() + ":" + urlBean.getUrl());
        try {
            jso.put("media_id", mediaBean.getId());
            jso.put("title", new String(mediaBean.getTitle().getBytes("utf-8"), "UTF-8").toString());
            jso.put("url", urlBean.getUrl());
            result = createLogsJson(SubType.ACTION, Extend.ACTION_PAUSE, jso);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static JSONObject getExceptionPlayBlock(MediaBean mediaBean, UrlBean urlBean) {
        JSONObject result = null;
        if (mediaBean == null || urlBean == null) {
            return result;
        }
        JSONObject jso = new JSONObject();
        // Parts are joined without separators; for example, title A, id 7 and url u give
        // blcok:title:Amedia_Id:7url:u.
        addInfo(jso, "blcok:" + "title:" + mediaBean.getTitle() + "media_Id:" + mediaBean.getId() + "url:"
                + urlBean.getUrl());
        try {
            jso.put("media_id", mediaBean.getId());
            jso.put("title", new String(mediaBean.getTitle().getBytes("utf-8"), "UTF-8").toString());
            jso.put("url", urlBean.getUrl());
            result = createLogsJson(SubType.EXCEPTION, Extend.EXCEPTION_BLOCK, jso);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static JSONObject getExceptionPlayError(MediaBean mediabean, UrlBean urlBean) {
        JSONObject result = null;
        if (mediabean == null || urlBean == null) {
            return result;
        }
        JSONObject jso = new JSONObject();
        // The description is the fixed word error; the media and url go in the fields below.
        addInfo(jso, "error");
        try {
            jso.put("media_id", mediabean.getId());
            jso.put("title", new String(mediabean.getTitle().getBytes("utf-8"), "UTF-8").toString());
            jso.put("url", urlBean.getUrl());
            result = createLogsJson(SubType.EXCEPTION, Extend.EXCEPTION_PLAY_FAIL, jso);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static JSONObject getExceptionEpg() {
        JSONObject result = null;
        JSONObject jso = new JSONObject();
        addInfo(jso, null);
        try {
            // Reads the EPG server settings from Parameter; org.json removes a key whose value is
            // null, so an unset setting is absent rather than null in the report.
            jso.put("epgs", Parameter.getEpgs());
            jso.put("epg", Parameter.getEpg());
            result = createLogsJson(SubType.EXCEPTION, Extend.EXCEPTION_EPG_FAIL, jso);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * There is no null guard; LogsManager.sendStatisticPlay checks both beans before calling.
     * utcMsStart is epoch milliseconds.
     */
    public static JSONObject getStatisticsLive(MediaBean mediaBean, UrlBean urlBean, long utcMsStart) {
        JSONObject result = null;
        JSONObject jso = new JSONObject();
        addInfo(jso, null);
        try {
            jso.put("media_id", mediaBean.getId());
            jso.put("title", new String(mediaBean.getTitle().getBytes("utf-8"), "UTF-8").toString());
            jso.put("url", urlBean.getUrl());
            // Integer division truncates to whole seconds; for example, a start 10,999 ms ago
            // gives 10. The clock is read again for end_utc, so it can be a few milliseconds later
            // than the instant used here.
            jso.put("duration_watch", (System.currentTimeMillis() - utcMsStart) / 1000);
            jso.put("start_utc", utcMsStart);
            jso.put("end_utc", System.currentTimeMillis());
            result = createLogsJson(SubType.STATISTICS, Extend.STATISTICS_LIVE, jso);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Takes curSecond before durSecond, the reverse of sendStatisticPlay's parameter order; the
     * manager swaps them when calling.
     */
    public static JSONObject getStatisticsVod(MediaBean mediaBean, UrlBean urlBean, long utcMsStart, int curSecond,
            int durSecond) {
        JSONObject result = null;
        JSONObject jso = new JSONObject();
        addInfo(jso, null);
        try {
            jso.put("media_id", mediaBean.getId());
            jso.put("title", new String(mediaBean.getTitle().getBytes("utf-8"), "UTF-8").toString());
            jso.put("url", urlBean.getUrl());
            jso.put("duration_total", durSecond);
            // Equals curSecond as a percentage of durSecond: durSecond 200 and curSecond 50 give
            // 100 - 100f*150/200 = 25.0. With durSecond 0 the float division gives infinity or
            // NaN, which JSONObject rejects, so the result is null and nothing is sent.
            jso.put("duration_percent", 100 - (100f * (durSecond - curSecond) / durSecond));
            jso.put("duration_watch", (System.currentTimeMillis() - utcMsStart) / 1000);
            jso.put("start_utc", utcMsStart);
            jso.put("end_utc", System.currentTimeMillis());
            result = createLogsJson(SubType.STATISTICS, Extend.STATISTICS_VOD, jso);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static JSONObject getStatisticsPlayback(MediaBean mediaBean, UrlBean urlBean, long utcMsStart,
            int curSecond, int durSecond, EPGBean epgbean) {
        JSONObject result = null;
        JSONObject jso = new JSONObject();
        addInfo(jso, null);
        try {
            jso.put("media_id", mediaBean.getId());
            // Title and url come from the EPG entry while media_id still comes from the media. An
            // EPG entry with no urls throws at get(0), which is caught, so no report is built.
            jso.put("title", new String(epgbean.getTitle().getBytes("utf-8"), "UTF-8").toString());
            jso.put("url", epgbean.getUrls().get(0));
            jso.put("duration_total", durSecond);
            jso.put("duration_percent", 100 - (100f * (durSecond - curSecond) / durSecond));
            jso.put("duration_watch", (System.currentTimeMillis() - utcMsStart) / 1000);
            jso.put("start_utc", utcMsStart);
            jso.put("end_utc", System.currentTimeMillis());
            result = createLogsJson(SubType.STATISTICS, Extend.STATISTICS_PLAYBACK, jso);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Reported under the MONITOR subtype with extend check. The ois and epgs values come from
     * SoapClient at build time, cds and its status come from the caller, and bandwith is always 0.
     */
    public static JSONObject getExceptionCheck(int ocs_status, int epgs_status, int broad_status, String broad_url,
            String play_url, long start_utc, long end_utc) {
        JSONObject result = null;
        JSONObject jso = new JSONObject();
        addInfo(jso, "check:" + "ois:" + SoapClient.getOcsForHttp() + "ois_state:" + ocs_status + "epgs:"
                + SoapClient.getEpgs() + "epgs_state:" + epgs_status + "cds:" + broad_url + "cds_state" + broad_status);
        try {
            jso.put("ois", SoapClient.getOcsForHttp());
            jso.put("ois_status", ocs_status);
            jso.put("epgs", SoapClient.getEpgs());
            jso.put("epgs_status", epgs_status);

            jso.put("play_url", play_url);
            jso.put("cds", broad_url);
            jso.put("cds_status", broad_status);

            jso.put("bandwith", 0);
            jso.put("start_utc", start_utc);
            jso.put("end_utc", end_utc);

            result = createLogsJson(SubType.MONITOR, Extend.MONITOR_CHECK, jso);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * There is no null guard. A null mediabean throws NullPointerException from the description
     * line, which is outside the try, so the exception reaches the LogsManager caller. A null
     * urlBean fails inside the try and yields null.
     */
    public static JSONObject getExceptionBufferingStart(MediaBean mediabean, UrlBean urlBean) {
        JSONObject result = null;
        JSONObject jso = new JSONObject();
        addInfo(jso, "media_id:" + mediabean.getId() + " title:" + mediabean.getTitle());
        try {
            jso.put("media_id", mediabean.getId());
            jso.put("title", new String(mediabean.getTitle().getBytes("utf-8"), "UTF-8").toString());
            jso.put("url", urlBean.getUrl());
            result = createLogsJson(SubType.EXCEPTION, Extend.EXCEPTION_BUFFERING_START, jso);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Same shape and null behaviour as getExceptionBufferingStart, with the buffering-end extend.
     */
    public static JSONObject getExceptionBufferingEnd(MediaBean mediaBean, UrlBean urlBean) {
        JSONObject result = null;
        JSONObject jso = new JSONObject();
        addInfo(jso, "media_id:" + mediaBean.getId() + " title:" + mediaBean.getTitle());
        try {
            jso.put("media_id", mediaBean.getId());
            jso.put("title", new String(mediaBean.getTitle().getBytes("utf-8"), "UTF-8").toString());
            jso.put("url", urlBean.getUrl());
            result = createLogsJson(SubType.EXCEPTION, Extend.EXCEPTION_BUFFERING_END, jso);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Free-form report holding only the identity fields and the caller's description, which is
     * left out when null.
     */
    public static JSONObject getInfo(String description) {
        JSONObject result = null;
        JSONObject jso = new JSONObject();
        addInfo(jso, description);
        try {
            result = createLogsJson(SubType.GETINFO, Extend.GET_INFO, jso);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static JSONObject getExceptionEPGError() {
        JSONObject result = null;
        JSONObject jso = new JSONObject();
        // The servers appear only in this description string. Unlike getExceptionEpg there are no
        // epgs or epg fields, though both go out under extend epgfailed.
        addInfo(jso, "media_id:" + "EPGS:" + SoapClient.getEpgs() + "EPG:" + Parameter.getEpg());
        try {
            result = createLogsJson(SubType.EXCEPTION, Extend.EXCEPTION_EPG, jso);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static JSONObject getStateLocation(String location, long duration) {
        JSONObject result = null;
        JSONObject jso = new JSONObject();
        // The description joins location, a fixed phrase and duration in that order; duration is
        // written as the caller gives it, in whatever unit that is.
        addInfo(jso, location + "停留了" + duration);
        try {
            jso.put("location", location);
            jso.put("duration", duration);
            result = createLogsJson(SubType.STATUS, Extend.STATUS, jso);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static JSONObject getStatisticFlow(long up_flow, long down_flow, long start_utc, long end_utc) {
        JSONObject result = null;
        JSONObject jso = new JSONObject();
        addInfo(jso, "");

        try {

            jso.put("up_flow", up_flow);
            jso.put("down_flow", down_flow);
            jso.put("start_utc", start_utc);
            jso.put("end_utc", end_utc);
            // Extend.FLOW carries the same string as STATISTICS_FLOW, so the report reads the same
            // either way. The four values are passed through unchanged.
            result = createLogsJson(SubType.STATISTICS, Extend.FLOW, jso);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
