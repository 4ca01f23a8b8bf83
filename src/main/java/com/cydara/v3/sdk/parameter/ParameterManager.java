/*
 * Holds the SDK's process-wide settings as public static fields, which callers read and write
 * directly, next to helpers that read the persisted ParameterStore values. Server URLs pass
 * through backend() once, when the class loads, so a backend.url system property redirects every
 * backend at once. The instance methods keep no state of their own; each one forwards to the
 * ParameterStore singleton. The static helpers read stored keys or static fields and turn them
 * into language codes, a terminal ID, a flag decision, a year list or a host and port.
 */
package com.cydara.v3.sdk.parameter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.base.util.DeviceIdUtil;
import com.cydara.v3.sdk.ads.AdResultBean;
import com.cydara.v3.sdk.util.NetworkUtil;
import com.cydara.v3.sdk.util.YoubraUtil.EnableStatus;
import com.cydara.v3.sdk.util.YoubraUtil.Origin;

import java.util.HashMap;
import java.util.Map;

/**
 * 参数管理工具类
 */
public final class ParameterManager {

	
	public static Map<String, AdResultBean> adResultCache = new HashMap<String, AdResultBean>();
	/** 当前登入的用户名 */
	public static String userName = null;
	/** 当前登入的密码 */
	public static String password = null;
	/** AMS host 地址 */
	public static String adsServer = "ads01.media.example:5502";
	public static String[] adsServerList = new String[] {"ads01.media.example:5502","ads02.media.example:5502"};
	/** BOS host 地址 */
	public static String bosServer = "bos01.media.example:2096";
	/** BOS host 地址 默认*/
	public static String bosServerDefault = "bos01.media.example:2096";
	/** {bos备用地址} */
	public static String bosBackupServer = "bos02.media.example:2096";
	/** 本地替身后台: 系统属性 backend.url (如 http://127.0.0.1:8089), 设了则各后台都指向它, 未设用产品自己的地址 */
	public static String backendUrl = System.getProperty("backend.url");
	/** BPS host 地址 */
	public static String bpsUrl = backend("https://bps.media.example");
	/**
	 * Two entries joined with '|', each rewritten by backend() on its own.
	 */
	public static String bpsServerList = backend("https://bps.media.example:443") + "|" + backend("http://bps.media.example:80");
	/** UPS host 地址 */
	public static String upsUrl = backend("http://upsv3.media.example:6156/ups/upgrades");
	/** {legacy地址} */
	public static String legacyServerAddress = "203.0.113.10/index.php";
	/** 备用域名 */
	public static String spareValue = "";

	/** ASN编号 */
	public static String asnName = "app4";
	/** 终端编号  android phone:3   android pad :4 */
	public static int terminalType = 3;
	
	public static boolean isTablet = false;
	
	public static boolean enabledFlag = true;
	public static boolean secondaryEnabled = true;
	public static int defaultCounter = 2;
	/** 区域 */
	public static String area = "";
	
	/** terminal_id */
	public static String terminalId = "";
	/** {终端MAC地址} */
	public static String macAddress = "";
	/** 硬件版本 */
	public static String hardwareVersion = "";
	/** {软件编译版本 SDK版本} */
	public static String sdkVersion = "";
	/** App软件版本 */
	public static String appVersion = "";

	/** 日志服务地址 */
	public static String logsServer = "logs.media.example:6159";
	/** AMS host 地址 默认*/
	public static String adsServerDefault = "ads01.media.example:5502";
	/** {1 简体，2 繁体，3 英文，4 越文}  */
	public static int language = 2;
	/** 图片缓存地址 */
	public static String imageCacheUrl = backend("http://imgcache.media.example/");

	public static int playerType = 1;
	public static long pollIntervalMs = 0L;
	public static long lastAccessTime = 0L;
	public static int maxRetries = 4;
	public static String extraParams = "";
	public static int errorCode = 0;
	public static String pendingUrl = "";
	public static String policy = "msc";
	public static String paramString = "";
	public static String protocol = "HLS";
	public static long startTime = 0L;
	public static long endTime = 0L;
	public static String streamQuality = "8";
	public static int maxConcurrentStreams = 8;
	public static String sessionToken = "";
	public static int subtitleFontSize = 17;
	public static int secondarySize = 13;
	/** 字幕语言 */
	public static String subtitleLang = "zho";
	/** {音频语言} */
	public static String audioLang = "zho";
	public static String adTag = "";

	public static String extraInfo = "";
	/** {MPC主服务地址} */
	public static String misMainServer = "mis.media.example|5000|0|5002|1";
	/** {MPC备用服务地址} */
	public static String misBackupServer = "mis-backup.media.example|5000|0|5002|1";
	public static String playStoreUrl = "https://play.google.com/store/apps/details?id=com.cydara.anywhere.otto";
	public static String playStorePackage = "com.android.vending";
	public static String storeReferrer = "";
	

	public static boolean downloadAble = false;
	public static boolean udiskable = false;
	public static boolean loginSuccess = false;
	public static boolean downloadEnabled = false;
	public static boolean cacheEnabled = false;
	public static boolean useLocalProxy = false;
	public static boolean useRemoteProxy = false;
	public static boolean downloadTestEnabled = false;
	/** 是否登录成功 */
	public static boolean isLoggedIn = false;

	public static String pendingKey = "";
	public static int amsTimeout = 300;

	private static ParameterManager instance = null;

	/** url 的 scheme://host:port 换成 backendUrl (未设则原样) */
	public static String backend(String url) {
		return backendUrl == null || url == null ? url : url.replaceFirst("^[a-zA-Z]+://[^/]*", backendUrl);
	}

	/**
	 * Lazily created and synchronized, so concurrent first calls share one instance. The instance
	 * holds nothing; all of its methods forward to ParameterStore.getInstance().
	 */
	public static synchronized ParameterManager getInstance(){
		if(instance == null){
			instance = new ParameterManager();
		}
		return instance;
	}

	/** 根据key获取参数值 */
	public String get(String key){
		// A missing key returns "", not null, because ParameterStore.getParameter supplies "" as
		// the default.
		return ParameterStore.getInstance().getParameter(key);
	}

	/** 添加更新参数存储 */
	public void set(String key, String value){
		ParameterStore.getInstance().setParameter(key, value);
	}

	public int getLang(){
		// Returns -1 when no "lang" value has ever been stored.
		return ParameterStore.getInstance().getLanguage();
	}

	public void setLang(int lang){
		ParameterStore.getInstance().setLanguage(lang);
	}

	public String getUser(){
		return ParameterStore.getInstance().getUserName();
	}

	public int getSubttitleSize(){
		return ParameterStore.getInstance().getSubtitleSize();
	}

	public void setSubtitleSize(int size){
		ParameterStore.getInstance().setSubtitleSize(size);
	}

	/**  
	 * <p>Title: getLanguageCode</p>  
	 * <p>Description: 根据{language}获取语言 </p>  
	 * @param language
	 * @return  
	 */  
	public static String getLanguageCode(int language){
		// Any code outside 1 to 5 falls through to this default; for example, the -1 that getLang
		// returns before any language is stored gives "zh_hk".
		String langString = "zh_hk"; 
		switch(language){
		case 1: //{1 简体} 
			langString = "zh-Hans";
			break;
		case 2: //{2 繁体}
			langString = "zh-Hant";
			break;
		case 3: //{3 英文}
			langString = "en";
			break;
		case 4:  //{4 越文}
			langString = "vi";
			break;
		case 5: //{5 泰文}
			langString = "th";
			break;
		}
		return langString;
	}
	

	/**  
	 * <p>Title: getTerminalId</p>  
	 * <p>Description: 获取Mac地址或者设备ID</p>  
	 * @param context
	 * @return  
	 */  
	public static String getTerminalId(Context context) {
		// The key read and written here is "terminalId", which is a different key from the
		// "terminal_id" that initParameters stores.
		String terminalId = ParameterStore.getInstance().getParameter("terminalId");
		if(TextUtils.isEmpty(terminalId)){
			// On first use the MAC address is tried; if it is null or empty, the device UUID
			// string is used instead. The value is then persisted, so later calls return the same
			// ID without asking again.
			terminalId =  NetworkUtil.getMac2(context);
			if(terminalId == null||terminalId.equals("")){
				terminalId = DeviceIdUtil.getDeviceUuid(context).toString();
			}
			ParameterStore.getInstance().setParameter("terminalId", terminalId);
		}
		Log.i("terminalId", String.valueOf(terminalId));
		return terminalId;
	}

	/**  
	 * <p>Title: getYouboraEnable</p>  
	 * <p>Description: 是否启用youbora </p>  
	 * @param origin
	 * @return  
	 */  
	public static boolean isYouboraEnabled(Enum origin) {
		boolean isEnabled = false;
		String youboraFlag  = ParameterStore.getInstance().getParameter("youbora_android_flag");
		// An absent or empty flag is treated as code "2" before it is mapped to an EnableStatus.
		String flagCode = TextUtils.isEmpty(youboraFlag)?"2":youboraFlag;

		EnableStatus mYouboraEnableStatus = EnableStatus.getEnumByValue(flagCode); 
		if(mYouboraEnableStatus == EnableStatus.CLOSED) { 
			isEnabled =  false; 
		} else if(
				mYouboraEnableStatus == EnableStatus.ALL) { 
			isEnabled =  true; 
		} else if(mYouboraEnableStatus == EnableStatus.NON_LIVE) {
			// origin is typed as a raw Enum and compared by identity, so only Origin.FROM_LIVE
			// disables the feature under NON_LIVE; every other value enables it.
			if(origin == Origin.FROM_LIVE) { 
				isEnabled =  false; 
			}else { 
				isEnabled =  true; 
			} 
		}else { 
			// Any code that maps to none of the three known statuses enables the feature and logs
			// a warning.
			isEnabled =  true; 
			Log.w(
					"Parameter", "getYouboraEnable: " + isEnabled + 
					", but mYouboraEnableStatus is error"); 
		} 
		return isEnabled;
	}

	/**  
	 * <p>Title: getYearHide</p>  
	 * <p>Description: 获取year_hide参数 {年份}</p>  
	 * @return  
	 */  
	public static String[] getYearHide(){
		String[] yearHides = null;
		// An absent key reads as "", so the method returns null rather than an empty array. For
		// example, "1990|2000" gives {"1990","2000"} and "1990" gives {"1990"}.
		if (! ParameterStore.getInstance().getParameter("year_hide").equals("")) {
			String year_hide = ParameterStore.getInstance().getParameter("year_hide");
			Log.i("ParameterManager", "get year_hide: " + year_hide);
			if (year_hide.contains("|")){
				yearHides = year_hide.split("\\|");
			}else{
				yearHides = new String[]{year_hide};
			}
		} 
		return yearHides;
	}
	
	/**  
	 * <p>Title: getAdsHost</p>  
	 * <p>Description: 获取bos地址中的主机</p>  
	 * @return  
	 */  
	public static String getAdsHost() {
		// Reads bosServer, not adsServer. For example, "host:2096" gives "host"; a value with no
		// colon, or an empty one, gives "".
		if(!TextUtils.isEmpty(bosServer)){
			if(bosServer.contains(":")){
				return bosServer.split(":")[0];
			}else {
				return "";
			}
		}else{
			return "";
		}
	}
	
	/**  
	 * <p>Title: getAdsPort</p>  
	 * <p>Description: 获取bos地址中的端口</p>  
	 * @return  
	 */  
	public static String getAdsPort() {
		if(!TextUtils.isEmpty(bosServer)){
			if(bosServer.contains(":")){
				// Takes the second ':'-separated piece; for "host:2096" that is "2096".
				return bosServer.split(":")[1];
			}else {
				return "";
			}
		}else{
			return "";
		}
		
	}
}
