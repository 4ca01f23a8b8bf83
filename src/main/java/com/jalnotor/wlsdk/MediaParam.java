/*
 * Holds one compile-time flag that selects the video orientation handling.
 */
package com.jalnotor.wlsdk;

public class MediaParam {
    public static final boolean PORTRAIT = false;    	// 视频接口是否需要采用手机竖屏的数据为原始数据（区别于在encoder里对横屏数据进行旋转）
}
