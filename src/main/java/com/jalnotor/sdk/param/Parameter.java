/*
 * Persists app and player settings as strings in a private SharedPreferences file. init fills it
 * with device-derived values and defaults. The typed getters and setters then read and write
 * single keys through get and set. Booleans are stored as the text "true" or "false", and numbers
 * as decimal text. init must run before any accessor. Until then the store is null, every read
 * returns an empty string or the given default, and every write is logged and dropped.
 */
package com.jalnotor.sdk.param;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.base.util.Util;
import com.jalnotor.sdk.util.Tools;

import java.util.UUID;

public class Parameter {

	// common
	private static final String TAG = "Parameter";
	/**
	 * Null until init assigns it. get, set and getAll each check it rather than fail.
	 */
	private static SharedPreferences mSharedPreferences;

	/**
	 * Fallback used by getLanguage when no language has been saved.
	 */
	private static String mSystemLan = ""; // uk:"en" china:“zh”

	// -----------------key field
	// user
	private static final String FIELD_USER = "user";
	private static final String FIELD_PASSWORD = "password";
	private static final String FIELD_TERMINAL_ID = "terminal_id";
	private static final String FIELD_LANGUAGE = "language";
	private static final String FIELD_TERMINAL_TYPE = "terminal_type";
	private static final String FIELD_AUTHEN_ENABLE = "authen_enable";
	private static final String FIELD_AUTO_LOGIN = "auto_login";

	private static final String FIELD_REMEMBER_PASSWORD = "remember_password";

	private static final String FIELD_LOG_SERVER = "log_server";

	// server
	private static final String FIELD_PROTOCOL = "protocol";
	private static final String FIELD_OCS = "ocs";
	private static final String FIELD_AD_ENABLE = "ad_enable";
	private static final String FIELD_EPG_SERVER = "epgs";
	private static final String FIELD_UPGRADE_URL = "upgrade_url";

	private static final String FIELD_EPG_TEMPLATE = "epg";
	private static final String FIELD_USE_HTTPS = "use_https";

	private static final String FIELD_SOFT_VERSION = "soft_version";
	private static final String FIELD_MAC = "mac";
	private static final String FIELD_HARDWARE_VERSION = "hard_ver";
	
	private static final String FIELD_SELECT_AUDIO_LANG = "audio_lang";
    private static final String FIELD_SELECT_SUBTITLE_LANG = "subtitle_lang";
    
    /**
     * The stored key is this exact string. Renaming it would make earlier saved sizes unreadable.
     */
    private static final String FIELD_SELECT_SUBTITLE_FONTSIZE = "subtile_font_size";
    
	private static final String FIELD_PLAYER_BRIGHTNESS = "player_brightness";
	
	// -------------------

	private static String[] KEY_ARRAY = { FIELD_USER, FIELD_PASSWORD, FIELD_LANGUAGE, FIELD_TERMINAL_ID, FIELD_TERMINAL_TYPE, FIELD_REMEMBER_PASSWORD,
			FIELD_AUTO_LOGIN, FIELD_PROTOCOL, FIELD_OCS, FIELD_AUTHEN_ENABLE, FIELD_AD_ENABLE, FIELD_EPG_SERVER, FIELD_EPG_TEMPLATE, FIELD_USE_HTTPS,
			FIELD_SELECT_AUDIO_LANG,FIELD_SELECT_SUBTITLE_LANG,FIELD_SELECT_SUBTITLE_FONTSIZE,FIELD_LOG_SERVER,
			FIELD_SOFT_VERSION, FIELD_MAC,FIELD_HARDWARE_VERSION };

	/**
	 * Order matters. The preference file must be opened before any set call, and default_param
	 * runs last so it can test what is already stored. Calling init again rewrites every
	 * always-overwritten key, discarding any runtime changes to them.
	 */
	public static void init(Context ctx) {

		mSystemLan = Tools.getCurrentLanguage(ctx);

		// The file name and mode fix which store all accessors share. Changing the name would
		// start from an empty store.
		mSharedPreferences = ctx.getSharedPreferences("otto_parameter", Context.MODE_PRIVATE);

		set(FIELD_SOFT_VERSION, Tools.getVersionName(ctx));

		set(FIELD_TERMINAL_TYPE, Tools.isPad(ctx.getApplicationContext()) ? "4" : "3");

		String temp = "";

		if (!TextUtils.isEmpty(temp)) {
			/*
			 * 只有真实读取出来的才设置
			 */
			set(FIELD_MAC, temp);
		}

		// The int SDK level is concatenated straight onto the model text. For example, level 30
		// and model "AB 12" give "30AB 12" before Tools.deleteBlank processes it.
		String hardVer = Build.VERSION.SDK_INT + Build.MODEL;

		if (!TextUtils.isEmpty(hardVer)) {

			hardVer = Tools.deleteBlank(hardVer);

			set(FIELD_HARDWARE_VERSION, hardVer);
		}

		// terminal id
		if (getTerminalId().equals("")) {
			String terId = "";
			if (terId != null && !terId.equals("")) {
				terId = Tools.deleteBlank(terId);

				setTerminalId(terId);
			} else if (temp != null && !temp.equals("")) {
				temp = Tools.deleteBlank(temp);
				setTerminalId(temp);
			} else {
				// A random UUID is the last fallback. It is saved at once, so later init calls
				// reuse it instead of generating a new one.
				temp = UUID.randomUUID().toString();
				setTerminalId(temp);
			}
		}

		default_param();
	}

	/**
	 * Returns "" both when init has not run and when the key is absent, so callers cannot tell the
	 * two cases apart.
	 */
	private static String get(String key) {
		String str = "";
		if (mSharedPreferences == null) {
			Log.e(TAG, "get you should call init first..." + "key : " + key);
		} else {
			str = mSharedPreferences.getString(key, "");
		}
		return str;
	}

	/**
	 * Unlike the one-argument form, this returns the caller's default for an absent key. It
	 * returns "" only when init has not run.
	 */
	private static String get(String key, String default_value) {
		String str = "";
		if (mSharedPreferences == null) {
			Log.e(TAG, "get you should call init first...");
		} else {
			str = mSharedPreferences.getString(key, default_value);
			if (str == null)
				str = default_value;
		}
		return str;
	}

	/**
	 * commit writes synchronously, one key per call, so init performs a series of separate disk
	 * writes.
	 */
	private static void set(String key, String value) {
		if (mSharedPreferences == null)
			Log.e(TAG, " set you should call init first...");
		else {
			SharedPreferences.Editor edit = mSharedPreferences.edit();
			edit.putString(key, value);
			edit.commit();
		}
	}

	/**
	 * Only keys listed in KEY_ARRAY appear, in that array's order. The upgrade URL and player
	 * brightness are stored but never listed. Each line has the form key=value, and the returned
	 * text includes the real password.
	 */
	public static String getAll() {
		String str = "";
		if (mSharedPreferences == null) {
			Log.e(TAG, " getAll you should call init first...");
		} else {
			String logStr = "";
			for (int i = 0; i < KEY_ARRAY.length; i++) {
				String value = get(KEY_ARRAY[i]);
				str += KEY_ARRAY[i] + "=" + value + "\n";
				// the password is kept out of the log
				logStr += KEY_ARRAY[i] + "=" + (FIELD_PASSWORD.equals(KEY_ARRAY[i]) ? "***" : value) + "\n";
			} // for
			// The log copy shows "***" in place of the password value.
			Log.d(TAG, "allParam =" + logStr);
		}
		return str;
	}

	public static void clearCache() {
	}

	/**
	 * Defaults fall into two groups: keys that are always overwritten from DefaultParam or
	 * literals, and keys written only when empty, which preserves choices the user has saved.
	 */
	private static void default_param() {
		Log.d(TAG, "default_param called...");

		set(FIELD_OCS, DefaultParam.ois);
		set(FIELD_LOG_SERVER, DefaultParam.log_server);
		set(FIELD_EPG_TEMPLATE, DefaultParam.epg);

		// TextUtils.isEmpty treats an absent key as empty, because get returns "" for it.
		if (TextUtils.isEmpty(get(FIELD_REMEMBER_PASSWORD)))
			set(FIELD_REMEMBER_PASSWORD, DefaultParam.remember_password);

		if (TextUtils.isEmpty(get(FIELD_AUTO_LOGIN)))
			set(FIELD_AUTO_LOGIN, DefaultParam.auto_login);

		if (TextUtils.isEmpty(get(FIELD_PROTOCOL)))
			set(FIELD_PROTOCOL, DefaultParam.protocol);

		if (TextUtils.isEmpty(get(FIELD_EPG_SERVER)))
			set(FIELD_EPG_SERVER, DefaultParam.epgs);

		// The default of "20" is stored here. The "0" fallback in getSubtitleFontSize applies only
		// if this step never ran.
		if (TextUtils.isEmpty(get(FIELD_SELECT_SUBTITLE_FONTSIZE)))
			set(FIELD_SELECT_SUBTITLE_FONTSIZE, "20");
		
		set(FIELD_AUTHEN_ENABLE, DefaultParam.authen_enable);
		set(FIELD_AD_ENABLE, DefaultParam.ad_enable);

		set(FIELD_USE_HTTPS, "false");
		
		set(FIELD_UPGRADE_URL,DefaultParam.upgrade_url);
	}

	// ------------------------getters and setter------------------------
	public static String getLanguage() {
		// An empty saved language, including one cleared with setLanguage(""), falls back to the
		// system language captured in init.
		String lan = get(FIELD_LANGUAGE);
		if (TextUtils.isEmpty(lan))
			lan = mSystemLan;

		return lan;
	}

	public static void setLanguage(String language) {
		set(FIELD_LANGUAGE, language);
	}

	public static String getTerminalId() {
		return get(FIELD_TERMINAL_ID);
	}

	public static void setTerminalId(String terminal_id) {
		set(FIELD_TERMINAL_ID, terminal_id);
	}

	public static String getTerminalType() {
		return get(FIELD_TERMINAL_TYPE);
	}

	public static String getTerminalTypeString() {
		// Only a stored type of 4, the pad value written by init, gives "Android-Pad". The phone
		// value "3" and any other stored text give "Android-Phone".
		if (Util.safeIntegerParse(getTerminalType()) == 4) {
			return "Android-Pad";
		} else {
			return "Android-Phone";
		}
	}

	// ----------------
	public static String getLogs() {
		return get(FIELD_LOG_SERVER);
	}

	public static void setLogs(String logs) {
		set(FIELD_LOG_SERVER, logs);
	}

	public static String getUser() {
		return get(FIELD_USER);
	}

	public static void setUser(String user) {
		set(FIELD_USER, user);
	}

	public static String getPassword() {
		return get(FIELD_PASSWORD);
	}

	public static void setPassword(String password) {
		set(FIELD_PASSWORD, password);
	}

	public static boolean getAuthenEnable() {
		// parseBoolean returns true only for "true", ignoring case. An empty or missing value
		// reads as false.
		return Boolean.parseBoolean(get(FIELD_AUTHEN_ENABLE));
	}

	public static void setAuthenEnable(boolean authen_enable) {
		if (authen_enable)
			set(FIELD_AUTHEN_ENABLE, "true");
		else
			set(FIELD_AUTHEN_ENABLE, "false");
	}

	public static boolean getAutoLogin() {
		// Boolean.valueOf(String) follows the same rule as parseBoolean, so a missing key reads as
		// false.
		return Boolean.valueOf(get(FIELD_AUTO_LOGIN));
	}

	public static void setAutoLogin(boolean auto_login) {
		if (auto_login)
			set(FIELD_AUTO_LOGIN, "true");
		else
			set(FIELD_AUTO_LOGIN, "false");
	}

	public static boolean getRememberPassword() {
		return Boolean.valueOf(get(FIELD_REMEMBER_PASSWORD));
	}

	public static void setRememberPassword(boolean remember_password) {
		if (remember_password)
			set(FIELD_REMEMBER_PASSWORD, "true");
		else
			set(FIELD_REMEMBER_PASSWORD, "false");
	}

	public static String getOis() {
		return get(FIELD_OCS);
	}

	public static void setOis(String ois) {
		set(FIELD_OCS, ois);
	}

	public static String getEpgs() {
		return get(FIELD_EPG_SERVER);
	}

	public static void setEpgs(String epgs) {
		set(FIELD_EPG_SERVER, epgs);
	}

	public static String getEpg() {
		return get(FIELD_EPG_TEMPLATE);
	}

	public static void setEpg(String epg) {
		set(FIELD_EPG_TEMPLATE, epg);
	}

	public static String getProtocol() {
		return get(FIELD_PROTOCOL);
	}

	public static void setProtocol(String protocol) {
		set(FIELD_PROTOCOL, protocol);
	}

	public static boolean getIsHttps() {
		return Boolean.parseBoolean(get(FIELD_USE_HTTPS));
	}

	public static void setIsHttps(boolean isHttps) {
		if (isHttps)
			set(FIELD_USE_HTTPS, "true");
		else
			set(FIELD_USE_HTTPS, "false");
	}

	public static String getSoftVer() {
		return get(FIELD_SOFT_VERSION);
	}

	public static String getMac() {
		return get(FIELD_MAC);
	}

	/**
	 * Not stored. This always returns the current DefaultParam.netmode.
	 */
	public static String getNetMode() {
		return DefaultParam.netmode;
	}

	public static String getHardVer() {
		return get(FIELD_HARDWARE_VERSION);
	}
	
	public static String getIp(String name) {
		return "";
	}

	// ---------------
	public static boolean isAkamaiMonitorPluginOpen(){
		return true;
	}
	public static String getAkamaiPluginXmlUrl(){
		return "http://ma1186-r.analytics.edgesuite.net/config/beacon-16139.xml";
	}
	public static String getAkamaiPluginAAXmlUrl(){
		return "http://ma1186-r.analytics.edgesuite.net/config/beacon-15288.xml";
	}

	//----------- live config
	public static String AUDIO_TRACK_PUTONGHUA="chi";
	public static String AUDIO_TRACK_PUTONGHUA_2="Mandarin";
	public static String AUDIO_TRACK_YUEYU="zho";
	public static String AUDIO_TRACK_YUEYU_2="cantonese";
	public static String AUDIO_TRACK_ENGLISH="eng";
	public static String AUDIO_TRACK_JAPANESE="jpn";
	public static String AUDIO_TRACK_KOREAN="kor";
	public static String AUDIO_TRACK_FRENCH="fra";
	public static String AUDIO_TRACK_VIENAMESE="vie";
	public static String AUDIO_TRACK_THAILAND="tha";
	public static String AUDIO_TRACK_KHMER="khm";
	public static String AUDIO_TRACK_BURMESE="mya";
	public static String AUDIO_TRACK_LAO="lao";
	
    public static String getAudioLanguage(){
    	return get(FIELD_SELECT_AUDIO_LANG,"");
    }
    
    /**
     * Only the AUDIO_TRACK_PUTONGHUA and AUDIO_TRACK_YUEYU codes are saved. Anything else, such as
     * "eng", is ignored silently and the previous value is kept.
     */
    public static void setAudioLanguage(String lan){
        if(!TextUtils.isEmpty(lan)&&(lan.equals(AUDIO_TRACK_PUTONGHUA)||lan.equals(AUDIO_TRACK_YUEYU))){
            set(FIELD_SELECT_AUDIO_LANG, lan);
        }
    }
    public static String SUBTITLE_TRACK_ZH_CN="chi";
    public static String SUBTITLE_TRACK_ZH_CN1="chs";
    public static String SUBTITLE_TRACK_ZH_HK="zho";
    public static String SUBTITLE_TRACK_EN="eng";
    public static String SUBTITLE_TRACK_CLOSE="close";
    
    public static String getSubtitleLanguage(){
    	return get(FIELD_SELECT_SUBTITLE_LANG,"");
    }
    
    /**
     * Accepts only the five SUBTITLE_TRACK codes, including "close". Other values leave the stored
     * choice unchanged.
     */
    public static void setSubtitleLanguage(String lan){
        if(!TextUtils.isEmpty(lan)&&(lan.equals(SUBTITLE_TRACK_ZH_CN)||lan.equals(SUBTITLE_TRACK_ZH_CN1)||lan.equals(SUBTITLE_TRACK_ZH_HK)||lan.equals(SUBTITLE_TRACK_EN)||lan.equals(SUBTITLE_TRACK_CLOSE))){
        	set(FIELD_SELECT_SUBTITLE_LANG, lan);
        }
    }
    
    public static int getSubtitleFontSize(){
    	// Normally returns the "20" that default_param writes. The "0" default is used only when
    	// the key is absent.
    	return Util.safeIntegerParse(get(FIELD_SELECT_SUBTITLE_FONTSIZE,"0"));
    }
    
    public static void setSubtitleFontSize(int size){
    	set(FIELD_SELECT_SUBTITLE_FONTSIZE, ""+size);
    }
    
    public static int getPlayerBrightness(){
    	// Brightness has no entry in default_param, so "50" is used until setPlayerBrightness
    	// stores a value.
    	return Util.safeIntegerParse(get(FIELD_PLAYER_BRIGHTNESS,"50"));
    }
    
    public static void setPlayerBrightness(int br){
    	set(FIELD_PLAYER_BRIGHTNESS, ""+br);
    }
    
    
	/**
	 * Fixed values that are not read from the preference store.
	 */
	public static String getChannel() {
		return "oms";
	}

	public static String getRms() {
		return "rms.example:8080";
	}
	
	public static String getUpgradeUrl(){
		// Reflects DefaultParam.upgrade_url, because init rewrites this key every time.
		return get(FIELD_UPGRADE_URL);
	}

    public static final String MEDIABEAN = "MediaBean";
    public static final String EPGBEAN = "Epgbean";
    public static final String ISLOOK = "Islook";
    public static final String SERIAL = "Serial";
    public static final String CURPOS = "Curpos";
	public static String cdsIp = "";
}
