/*
 * Glue between the player and the analytics plugin. getYouboraPlugin lazily creates one shared
 * plugin configured from ParameterStore, and startMonitoring fills a plugin with media, property,
 * extra-parameter and device maps for the current programme before passing it the NexPlayer. The
 * pause, resume, stop, end and play helpers each forward to the plugin only while ParameterManager
 * reports the switch for the given enableKey as enabled. init and release register and unregister
 * one shared receiver for the close-system-dialogs broadcast; formatTime and EnableStatus are
 * small helpers kept alongside.
 */
package com.cydara.v3.sdk.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;

import com.base.application.MyApplication;
import com.hk.cydara.anywhere.main.player.PlayUrlBuilder;
import com.lanlaza.nexplayerengine.NexPlayer;
import com.cydara.v3.sdk.bps.product.ProductBean;
import com.cydara.v3.sdk.parameter.ParameterManager;
import com.cydara.v3.sdk.parameter.ParameterStore;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import net.media.mpc;

public final class YoubraUtil {

    static {
        com.npaw.youbora.youboralib.c.e.a();
    }

    /**
     * Shared by all callers and non-null exactly between init and release, which keeps
     * registration to a single receiver.
     */
    private static KeyReceiver keyReceiver;

    /**分析来源*/
    public enum Origin{
        FROM_LIVE,
        FROM_LOOK_BACK,
        FROM_OTHER
    }

    /**
     * Cached instance returned by getYouboraPlugin; nothing here resets it to null, so it lives as
     * long as the class.
     */
    private static com.npaw.youbora.b.a.a youboraPlugin;

    /**
     * 获取当前使用的plugin, 已创建时复用
     */
    public static com.npaw.youbora.b.a.a getYouboraPlugin() {
        // The options map is built only on the first call. Later calls reuse the cached instance,
        // call b() on it and return it, so a changed youbora_id parameter is not picked up after
        // creation.
        if (null == youboraPlugin) {
            Map<String, Object> yOption = new LinkedHashMap<>(20);
            yOption.put("enableAnalytics", true);
            yOption.put("accountCode", ParameterStore.getInstance().getParameter("youbora_id"));
            yOption.put("username", "" + ParameterManager.pollIntervalMs);
            yOption.put("httpSecure", true);

            youboraPlugin = new com.npaw.youbora.b.a.a(yOption);
        }else {
            youboraPlugin.b();
        }

        return youboraPlugin;
    }


    /**
     * 格式化时间
     * */
    public static String formatTime(long m) {
        SimpleDateFormat sf;
        // Language 1 picks Simplified Chinese, 2 picks Traditional Chinese, and any other value
        // picks US English.
        if (ParameterStore.getInstance().getLanguage() == 1) {
            sf = new SimpleDateFormat("yyyy-MM-dd-HH:mm", Locale.SIMPLIFIED_CHINESE);
        } else if (ParameterStore.getInstance().getLanguage() == 2) {
            sf = new SimpleDateFormat("yyyy-MM-dd-HH:mm", Locale.TRADITIONAL_CHINESE);
        } else {
            sf = new SimpleDateFormat("yyyy-MM-dd-HH:mm", Locale.US);
        }
        // Always formatted in Hong Kong time, whatever the device zone; e.g. an instant at 00:00
        // UTC formats with 08:00 as the time part.
        sf.setTimeZone(TimeZone.getTimeZone("Asia/Hong_Kong"));
        return sf.format(m);
    }

    /**
     * 注册系统对话框关闭广播的接收器
     * */
    public static void init(Context context) {
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        Log.i("YoubraUtil", "registKeyReceiver: ");
        // A second init while a receiver is registered only logs; registration happens once until
        // release clears the field.
        if (null == keyReceiver) {
            keyReceiver = new KeyReceiver();
            context.registerReceiver(keyReceiver, intentFilter);
        }
    }


    public static void release(Context context) {
        Log.i("YoubraUtil", "unRegistReceiver: ");
        if (null != keyReceiver) {
            // unregisterReceiver throws when the receiver is not registered with this context. The
            // error is printed and the field is still cleared, so the next init registers again.
            try {
                context.unregisterReceiver(keyReceiver);
            }catch (Exception e){
                e.printStackTrace();
            }
            keyReceiver = null;
        }
    }

    /**
     * 开始youbra统计
     * @param nexPlayer          播放器
     * @param plugin             youbra plugin
     * @param title              节目标题
     * @param source             url
     * @param productBean        productBean
     * @param enableKey          开关对应的key
     */
    public static void startMonitoring(NexPlayer nexPlayer, com.npaw.youbora.b.a.a plugin, String title, String source, ProductBean productBean, Enum enableKey) {
        // A null player skips everything. A null productBean, or an empty built play URL, also
        // leaves canStart false, so the plugin is neither configured nor started.
        if (null != nexPlayer) {
            Log.d("YoubraUtil", " setYouboraOptions  mb = " + productBean);
            //检测总开关
            boolean youboraEnable = ParameterManager.isYouboraEnabled(enableKey);

            boolean canStart = false;
            if (!youboraEnable) {
                Log.d("YoubraUtil", "setYouboraOptions: youbora is unenable");
            } else {
                if (null != productBean) {
                    Map<String, Object> yOpts = new LinkedHashMap<>(20);
                    String playUrl = PlayUrlBuilder.buildPlayUrl(source);
                    if (TextUtils.isEmpty(playUrl) ) {
                        Log.e("YoubraUtil", " setYouboraOptions  playUrl = " + playUrl);
                    } else {
                        //config media info
                        Map<String, Object> yMedia = new HashMap<>(10);
                        yMedia.put("title", title);
                        yMedia.put("cdn", mpc.getInstance().MPCGetCurrentServerID());
                        yMedia.put("isLive", ProductBean.isLive(productBean));
                        // A play URL containing the loopback address is rewritten with the host
                        // and port from misMainServer, which is split on pipes and must have at
                        // least four fields; e.g. "a|b|c|d" gives a:b. Fewer fields fall back to
                        // stream-server.example:5000.
                        if (playUrl.contains("127.0.0.1:")) {
                            String[] split = ParameterManager.misMainServer.split("\\|");
                            String ip = "stream-server.example";
                            String port = "5000";
                            if (split.length >= 4) {
                                ip = split[0];
                                port = split[1];
                            }
                            playUrl = playUrl.replace("127.0.0.1:", ip + ":" + port);
                        }
                        yMedia.put("resource", playUrl);

                        yOpts.put("media", yMedia);

                        //config Properties info
                        Map<Object, Object> yProperties = new HashMap<>(3);
                        //节目的名称
                        yProperties.put("filename", title);
                        yProperties.put("content_id", productBean.mid);
                        yOpts.put("properties", yProperties);

                        //config extraParams info
                        Map<String, Object> yExtraParams = new HashMap<>(10);
                        yExtraParams.put("param1", "video_app_android");
                        yExtraParams.put("param2", ParameterManager.lastAccessTime);
                        yExtraParams.put("param3", "NA");
                        // Reports free only when pid equals free exactly; any other pid is
                        // reported as paid, and a null pid throws a NullPointerException.
                        yExtraParams.put("param4",
                                //免费为free,  付费为paid
                                productBean.pid.equals("free")?"free":"paid");
                        // Network type 1 is reported as wifi and every other value as mobile.
                        yExtraParams.put("param5",
                                //检测当前是否访问的wifi, 是 wifi,  否 mobile
                                NetworkUtil.getNetworkType(MyApplication.getInstance()) == 1? "wifi" : "mobile");
                        yExtraParams.put("param6", "");
                        yExtraParams.put("param7",
                                "NA"
                        );
                        yExtraParams.put("param8", MyApplication.getAaid());
                        yOpts.put("extraParams", yExtraParams);

                        //config device info
                        Map<Object, Object> yDevice = new HashMap<>(1);
                        yDevice.put("deviceId", 54);
                        yOpts.put("device", yDevice);

                        //options info
                        Log.i("YoubraUtil", "options info : { ");
                        // yOpts is a LinkedHashMap, so the log lists media, properties,
                        // extraParams and device in insertion order.
                        for (Map.Entry<String, Object> next : yOpts.entrySet()) {
                            Object key = next.getKey();
                            Object value = next.getValue();
                            Log.i("YoubraUtil", key + " = " + value);
                        }
                        Log.i("YoubraUtil", " } ");
                        // The options go into the plugin passed in, which need not be the cached
                        // instance from getYouboraPlugin.
                        plugin.a(yOpts);
                        canStart = true;
                    }
                }
            }
            // Reached only after the options were applied. The log lines read back accountCode,
            // username and media title through m(), and b is then called with the player.
            if (canStart) {
                Log.i("YoubraUtil", "start: accountCode = " + plugin.m().get("accountCode"));
                Log.i("YoubraUtil", "start: username = " + plugin.m().get("username"));
                Log.i("YoubraUtil", "start: title = " + plugin.m().getFromMap("media", "title"));
                plugin.b(nexPlayer);
            }
        } else {
            Log.d("YoubraUtil", "start: failed, the player is null.");
        }
    }

    /**
     * 开关打开时暂停监控
     */
    public static void pauseMonitoring(com.npaw.youbora.b.a.a plugin,Enum enableKey ) {
        Log.i("YoubraUtil", "pauseMonitoring: ");
        //检测总开关
        boolean youboraEnable = ParameterManager.isYouboraEnabled(enableKey);

        // Same gate as the other helpers: with the switch off for enableKey, the plugin call is
        // skipped and only the log line is written.
        if (youboraEnable) {
            plugin.j();
        }
    }

    /**
     * 开关打开时恢复监控
     */
    public static void resumeMonitoring(com.npaw.youbora.b.a.a plugin, Enum enableKey) {
        Log.i("YoubraUtil", "resumeMonitoring: ");
        //检测总开关
        boolean youboraEnable = ParameterManager.isYouboraEnabled(enableKey);

        if (youboraEnable) {
            plugin.k();
        }
    }

    /**
     * 开关打开时停止监控
     */
    public static void stopMonitoring(com.npaw.youbora.b.a.a plugin, Enum enableKey) {
        Log.i("YoubraUtil", "stopMonitoring: ");
        //检测总开关
        boolean youboraEnable = ParameterManager.isYouboraEnabled(enableKey);

        if (youboraEnable) {
            plugin.b();
        }
    }

    /**
     * 处理播放结束
     */
    public static void handleEnd(com.npaw.youbora.b.a.a plugin, Enum enableKey) {
        Log.i("YoubraUtil", "endHandle: ");
        //检测总开关
        boolean youboraEnable = ParameterManager.isYouboraEnabled(enableKey);

        if (youboraEnable) {
            plugin.i();
        }
    }

    /**
     * 处理播放开始
     */
    public static void handlePlay(com.npaw.youbora.b.a.a plugin, Enum enableKey) {
        Log.i("YoubraUtil", "playHandle: ");
        //检测总开关
        boolean youboraEnable = ParameterManager.isYouboraEnabled(enableKey);

        if (youboraEnable) {
            plugin.e();
        }
    }

    /**
     * Wraps the string codes 0, 1 and 2; each declared constant passes its code to the
     * one-argument constructor.
     */
    public enum EnableStatus{
        CLOSED("0"),
        NON_LIVE("1"),
        ALL("2");

        String value;

        EnableStatus(){
            this.value = "2";
        }

        EnableStatus(String value){
            this.value = value;
        }

        public final String getValue(){
            return this.value;
        }

        /**
         * Compares codes with TextUtils.equals, so null matches no constant. Any unknown or null
         * value falls back to ALL, e.g. "3" gives ALL.
         */
        public static EnableStatus getEnumByValue(String value){
            EnableStatus[] values = EnableStatus.values();
            for (EnableStatus enableStatus:values) {
                if (TextUtils.equals(enableStatus.getValue(), value)) {
                    return enableStatus;
                }
            }
            return EnableStatus.ALL;
        }
    }
}
