/*
 * Fronts event reporting for the SDK. Each public send method asks LogsUtil to build a JSON report
 * and hands it to sendIvsLog. sendIvsLog serializes the report on the calling thread and queues
 * the upload on one shared single-thread executor, so reports are posted one at a time in
 * submission order. The executor is created lazily by getInstance, so it must have been called
 * before any send.
 */
package com.jalnotor.sdk.logs;

import android.content.Context;

import com.jalnotor.sdk.epg.EPGBean;
import com.jalnotor.sdk.media.MediaBean;
import com.jalnotor.sdk.media.UrlBean;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class LogsManager {
    private Context context = null;

    /**
     * Created eagerly, like the static executor beside it, so every caller shares one instance and
     * one upload queue.
     */
    private static LogsManager manager = new LogsManager();
    private static ExecutorService executor = null;

    /**
     * Creates the executor on the first call and keeps it afterwards; sendIvsLog relies on it
     * existing.
     */
    public static LogsManager getInstance() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        return manager;
    }

    public void init(Context context, boolean forSTB) {
        // Keeps the application context rather than the one passed in, so an Activity handed to
        // init is not retained.
        this.context = context.getApplicationContext();
        initBaiduStat(forSTB);
    }

    private void initBaiduStat(boolean isTV) {
    }

    /**
     * Null is how the LogsUtil builders signal rejected input, so nothing is queued then. The body
     * string is produced here, before queuing, so the upload carries the report as it was at call
     * time.
     */
    private void sendIvsLog(final JSONObject jso) {
        if (jso == null) {
            return;
        }
        final String body = jso.toString();
        executor.execute(new Runnable() {

            @Override
            public void run() {
                LogsUtil.sendlog(body);
            }

        });

    }

    /**
     * 行为上报
     */
    // login
    public void sendActionLogin() {
        sendIvsLog(LogsUtil.getActionLogin());
    }

    // upgrade
    public void sendActionUpgrade(String oldVersion, String newVersion, String url) {
        sendIvsLog(LogsUtil.getActionUpgrade(oldVersion, newVersion, url));
    }

    // start
    public void sendActionPlayStart(MediaBean mediaBean, UrlBean urlbean, EPGBean epgbean) {
        sendIvsLog(LogsUtil.getActionPlayStart(mediaBean, urlbean));
    }

    // stop
    public void sendActionPlayStop(MediaBean mediaBean, UrlBean urlbean) {
        sendIvsLog(LogsUtil.getActionPlayStop(mediaBean, urlbean));
    }

    // pause
    public void sendActionPlayPasue(MediaBean mediaBean, UrlBean urlbean) {
        sendIvsLog(LogsUtil.getActionPlayPause(mediaBean, urlbean));
    }

    // play
    public void sendActionPlayPlay(MediaBean mediaBean, UrlBean urlbean) {
        sendIvsLog(LogsUtil.getActionPlayPlay(mediaBean, urlbean));
    }

    /**
     * 异常上报
     */

    // upgrade
    public void sendExceptionUpgrade(String oldVersion, String newVersion, String url) {
        sendIvsLog(LogsUtil.getExceptionUpgrade(oldVersion, newVersion, url));
    }

    // play fail
    public void sendExceptionPlayError(MediaBean mediabean, UrlBean urlBean) {
        sendIvsLog(LogsUtil.getExceptionPlayError(mediabean, urlBean));

    }

    // epgfail

    public void sendExceptionEpg() {
        sendIvsLog(LogsUtil.getExceptionEpg());
    }

    /*
     * 统计上报
     */

    public void sendStatisticPlay(MediaBean mediaBean, UrlBean urlBean, EPGBean epgbean, long utcMsStart,
            int durSecond, int curSecond) {
        // Without both beans no report is built; the statistics builders read them without null
        // checks of their own.
        if (mediaBean == null || urlBean == null) {
            return;
        }
        // Meta values other than 5, 0 and 7 are reported as vod; for those three, an EPG entry
        // makes it playback and none makes it live. For example meta 3 goes to getStatisticsVod,
        // meta 5 with an epgbean to getStatisticsPlayback, and meta 0 with a null epgbean to
        // getStatisticsLive.
        if (mediaBean.getMeta() != 5 && mediaBean.getMeta() != 0 && mediaBean.getMeta() != 7) {
            sendIvsLog(LogsUtil.getStatisticsVod(mediaBean, urlBean, utcMsStart, curSecond, durSecond));
        } else if (epgbean != null) {//回看
            sendIvsLog(LogsUtil.getStatisticsPlayback(mediaBean, urlBean, utcMsStart, curSecond, durSecond, epgbean));
        } else {
            // Live reports take only the start time; duration and end time are read from the clock
            // when the report is built, so call this when watching ends.
            sendIvsLog(LogsUtil.getStatisticsLive(mediaBean, urlBean, utcMsStart));
        }

    }

    public void sendExceptionCheck(int oisState, int epgsState, int cdsState, String cdsIp, String playUrl,
            long startUtc, long endUtc) {
        sendIvsLog(LogsUtil.getExceptionCheck(oisState, epgsState, cdsState, cdsIp, playUrl, startUtc, endUtc));
    }

    public void sendGetInfo(String info) {
        sendIvsLog(LogsUtil.getInfo(info));
    }

    public void sendExceptionBufferingStart(MediaBean mediabean, UrlBean urlBean) {
        sendIvsLog(LogsUtil.getExceptionBufferingStart(mediabean, urlBean));
    }

    public void sendExceptionBufferingEnd(MediaBean mediabean, UrlBean urlBean) {
        sendIvsLog(LogsUtil.getExceptionBufferingEnd(mediabean, urlBean));
    }

    /**
     * Goes out under the same extend string, epgfailed, as sendExceptionEpg, but the EPG servers
     * appear only in the description.
     */
    public void sendExceptionEPG() {
        sendIvsLog(LogsUtil.getExceptionEPGError());
    }

    public void sendStatisticFlow(long up_flow,long down_flow,long start_utc,long end_utc){
        sendIvsLog(LogsUtil.getStatisticFlow(up_flow,down_flow,start_utc,end_utc));
    }
    
    public void sendStateLocation(String location,long duration){
        sendIvsLog(LogsUtil.getStateLocation(location,duration));
    }
    
    private static final boolean BAIDU_ENABLE = false;
    private static final boolean IVS_ENABLE = true;

}
