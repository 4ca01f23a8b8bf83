package com.cydara.v3.sdk.util;

import java.util.List;

/**
 * 直播地址选择
 */
public final class PlayUrlUtil {

    /** 返回地址列表中的第一个地址, 列表为空时返回空串 */
    public static String getPlayUrl(List<String> urls) {
        if (urls == null || urls.isEmpty()) {
            return "";
        }
        return urls.get(0);
    }
}
