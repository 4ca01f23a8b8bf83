/*
 * Integer result codes for request outcomes: zero means success, and each 400xx value names one
 * failure kind, grouped by tens into parameters and token, terminal and account state, login,
 * media package, subscriptions and location.
 */
package com.cydara.v3.sdk.util;

/**
 * Holds only static int constants; callers compare a returned code against them.
 */
public class ResultCode {
    public static final int SUCCESS = 0; // 成功
    public static final int PARAM_ERR = 40001; // 参数错误
    public static final int TOKEN_ERR = 40002; // TOKEN错误
    public static final int TERMINAL_NOEXIST = 40003; // 终端不存在
    public static final int TERMINAL_TYPE_ERR = 40004; // 终端类型错误
    public static final int TERMINAL_ACTIVED = 40005; // 终端已激活
    public static final int BOS_CHANGED = 40006; // 终端已经更换机顶盒
    public static final int USER_CHANGED = 40007; // 用户已经更换终端
    public static final int TERMINAL_UNACTIVE = 40008; // 终端未激活
    public static final int USER_UNACTIVE = 40011; // 用户未激活
    public static final int UID_EXIST = 40021; // UID已经存在
    public static final int EMAIL_EXIST = 40022; // EMAIL已经存在
    public static final int UID_NOEXIST = 40031; // UID不存在
    public static final int PASSWD_WRONG = 40032; // 密码错误
    public static final int OVER_TIMES_TOCONNECT = 40033; // 尝试连续登录次数过多
    public static final int PACKAGE_NOEXIST = 40051; // 指定媒体包不存在
		/**
		 * Placed out of numeric order, between 40051 and 40041; the codes are matched by value, so
		 * their order here has no effect.
		 */
		public static final int NOFOUND_LOCATION = 40061;						//没有对应的地理位置
    public static final int USER_NONE_SUBSCRIBE_RECORD = 40041; // 用户没有此媒体的订阅记录
    public static final int TERMINAL_NONE_SUBSCRIBE_RECORD = 40042; // 终端没有此媒体的订阅记录
}
