/*
 * Static defaults that Parameter copies into its preference store. ois, log_server, epg,
 * authen_enable, ad_enable and upgrade_url overwrite the stored value on every init.
 * remember_password, auto_login, protocol and epgs are written only when the stored value is
 * empty. netmode is never stored; getNetMode reads it directly.
 */
package com.jalnotor.sdk.param;

public class DefaultParam {

	public static String ois = "ocs.example:5000";
	public static String epgs = "epg.example:8080";

	public static String log_server = "oms.example:9527";

	public static String terminal_type = "3";
	public static String epg = "tvbmobile";
	public static String user = "demo_user";
	public static String password = "PASSWORD_PLACEHOLDER";

	public static String authen_enable = "true"; // "true":需要授权； "false":不需要授权
	public static String ad_enable = "false"; // "true":允许广告； "false":不能广告
	public static String mac = "";
	public static String netmode = "4";
	// 软件版本在获取 时候，通过版本信息动态加上
	public static String soft_ver = "0.0.0";
	public static String hard_ver = "0.0.0";
	public static String is_login = "false";
	public static String auto_login = "false";
	public static String remember_password = "true";

	public static String upgrade_url = "http://update.example/apk/upgrade.xml";

	public static final String ishttps = "false";
	
	public static final int REFREASH_TIMEOUT = 10000;
	public static final boolean IS_DEBUG_NEXPLAYER = true;
	
	public static String protocol = "hls";
	/**
	 * These copy user and password once, when the class loads, because they are declared after
	 * them. Later assignments to user or password do not change these fields.
	 */
	public static String user_input = DefaultParam.user;
	public static String password_input = DefaultParam.password;


	//CMS
	public static final int PAGE_SIZE = 21;
	public static final int MINI_TIMEOUT = 10000;
	public static final int MINI_PLAY_TIMEOUT = 10000;	
	public static final int MINI_COLUMNID = 88;
	public static final boolean MINI_AUTO_RECORD = true;
}
