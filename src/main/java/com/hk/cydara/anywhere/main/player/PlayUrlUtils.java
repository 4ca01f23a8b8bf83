package com.hk.cydara.anywhere.main.player;

import android.text.TextUtils;

import com.cydara.v3.sdk.oms.LogContentBean;
import com.cydara.v3.sdk.oms.LogManager;
import com.cydara.v3.sdk.parameter.Parameter;
import com.cydara.v3.sdk.parameter.ParameterManager;

import net.media.mpc;

public class PlayUrlUtils {
    /**
     * 处理回看播放地址
     *
     * @return 返回真实播放地址
     */
    public static String getRealPlayUrl(String msc) {
        // A null reference gives null, the same result as a failed local service, so callers must
        // handle null either way.
        if (msc == null) {
            return null;
        }
        String playUrl = "";
        if (msc.contains("http")) {
            playUrl = msc;
        } else if (msc.contains("file://")) {
            playUrl = msc;
        } else {
            // A port of -1 means the local service did not start, so the URL becomes null and the
            // failure is logged.
            int port = mpc.getInstance().getPort();
            if (port == -1) {
                playUrl = null;
                //回放单独打log
                LogManager.logPlay("play", "play error:mpc start failed!", new LogContentBean("", "", "", 1, ""));
            } else {
                String fakerID;
                if (msc.contains("msc://") && msc.length() > 6) {
                    fakerID = msc.substring(6);
                } else {
                    fakerID = msc;
                }
                if (Parameter.downloadAble) {
                    playUrl = "http://127.0.0.1" + ":" + port + "/" + fakerID + ".m3u8" + "?t=" + Parameter.terminalId + "&u=" + Parameter.user + "&p=" + "3" + "&resp_mode=1";
                } else if (Parameter.udiskable) {
                    /** 增加UDISK点播模的处理 */
                    playUrl = "http://" + "vod.example" + ":" + "5000" + "/" + fakerID + ".m3u8" + "?t=" + Parameter.terminalId + "&u=" + Parameter.user + "&p=" + "3" + "&resp_mode=1";
                }
                // The optional values are appended in a fixed order (isp, param, com, area,
                // protocol), each only when ParameterManager holds a non-empty value for it.
                if (ParameterManager.getInstance().get("isp") != null && !(ParameterManager.getInstance().get("isp").equals(""))) {
                    playUrl += "&i=" + ParameterManager.getInstance().get("isp");
                }
                if (!TextUtils.isEmpty(ParameterManager.getInstance().get("param")) && ParameterManager.getInstance().get("param") != null) {
                    // param is appended raw, with an "&" added only when it lacks one, so "a=1"
                    // and "&a=1" both end up as "&a=1".
                    if (ParameterManager.getInstance().get("param").startsWith("&")) {
                        playUrl += ParameterManager.getInstance().get("param");
                    } else {
                        playUrl += "&" + ParameterManager.getInstance().get("param");
                    }
                }
                if (!TextUtils.isEmpty(ParameterManager.getInstance().get("com")) && ParameterManager.getInstance().get("com") != null) {
                    playUrl += "&m=" + ParameterManager.getInstance().get("com");
                }
                if (!TextUtils.isEmpty(ParameterManager.getInstance().get("area"))) {
                    playUrl += "&c=" + ParameterManager.getInstance().get("area");
                }
                // The protocol match ignores case, so "ULS" and "Uls" also add uls=1.
                if (!TextUtils.isEmpty(ParameterManager.getInstance().get("protocol")) && ParameterManager.getInstance().get("protocol").toLowerCase().equals("uls")) {
                    playUrl += "&uls=1";
                }
            }
        }
        return playUrl;
    }
}
