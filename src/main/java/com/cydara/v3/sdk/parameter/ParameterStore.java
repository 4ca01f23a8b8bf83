/*
 * Keeps key/value settings in the private SharedPreferences file "tvb_v3_parameter" and mirrors
 * many of them into ParameterManager's static fields. The class is a lazy singleton bound to the
 * application context, so MyApplication must exist before the first getInstance call. Most getters
 * re-read the file and overwrite the matching static field, and most setters update both the field
 * and the file. initParameters seeds network, device, language, size and playback keys from the
 * current statics; resumeParameters refreshes only the device-identity keys. Writes use apply(),
 * so readers in the same process see them at once while the disk write finishes later.
 */
package com.cydara.v3.sdk.parameter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.base.application.MyApplication;
import com.base.util.AppVersionUtil;
import com.cydara.v3.sdk.util.NetworkUtil;

import java.util.Map;

public final class ParameterStore{
	
	/**
	 * This is the application context from getInstance, so holding it for the life of the process
	 * ties the store to no single Activity.
	 */
	private Context context = null;
	
	private static ParameterStore instance = null;
	/** {SharedPreferences} */
	SharedPreferences prefs = null;

	private ParameterStore(Context context) {
		this.context = context;	
	}

	/**
	 * Synchronized lazy creation; the first call needs MyApplication.getInstance() to already
	 * return the running application.
	 */
	public static synchronized ParameterStore getInstance(){
		if(instance == null){
			instance = new ParameterStore(MyApplication.getInstance().getApplicationContext());
		}
		return instance;
	}
	
	/**  
	 * <p>Title: getParameter</p>  
	 * <p>Description: 根据key获取参数值</p>  
	 * @param key
	 * @return  
	 */  
	public final String  getParameter(String key) {
		// The prefs field is reassigned on every call; the result is "" when the key is absent.
		this.prefs = context.getSharedPreferences("tvb_v3_parameter", Context.MODE_PRIVATE);
		return prefs.getString(key, "");
	}
	
	
	/** 根据key获取参数值 */
	public final String getValue(String key) {
		return getParameter(key);
	}

	/** 保存注册时填写的邮箱 */
	public final void setEmail(String email) {
		setParameter("email", email);
	}

	/** 从存储中读取terminal_id */
	public final void loadTerminalId() {
		// Copies the persisted or newly derived terminal ID into ParameterManager.terminalId.
		ParameterManager.terminalId = ParameterManager.getTerminalId(this.context);
	}
	   
	/**  
	 * <p>Title: setPlayType</p>  
	 * <p>Description: 设置播放器类型</p>  
	 * @param playType  
	 */  
	public final void setPlayerType(int playType){
		ParameterManager.playerType = playType;
		SharedPreferences.Editor edit = context.getSharedPreferences("tvb_v3_parameter", Context.MODE_PRIVATE).edit();
		// The int player type is stored as a string under "type", so it can be read back through
		// getParameter("type").
		edit.putString("type", String.valueOf(playType)).apply();
	}

	/**  
	 * <p>Title: setParameter</p>  
	 * <p>Description: 添加更新参数存储(key-value封装)</p>  
	 * @param key
	 * @param value  
	 */  
	public final void setParameter(String key,String value) {
		// A null key is ignored without any write. Keys written with putInt, such as
		// "subtitle_size" and "terminalType", must be read with getInt, because getString on them
		// throws ClassCastException.
		if(key!=null){
			this.prefs = context.getSharedPreferences("tvb_v3_parameter", Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = this.prefs.edit();	
			edit.putString(key, value);
			edit.apply();
		}
	}
	
	 
	/**  
	 * <p>Title: initParameters</p>  
	 * <p>Description: 初始化参数，初始化参数参数存储(key-value封装)</p>
	 */  
	public final synchronized void initParameters() {
			
		// Each call overwrites the stored server, language and playback keys with the current
		// static values, so any edits made earlier through setParameter for these keys are
		// replaced.
		this.prefs = context.getSharedPreferences("tvb_v3_parameter", Context.MODE_PRIVATE);
	
		Log.i("tvb_v3_parameter", "init param!");
		SharedPreferences.Editor edit = this.prefs.edit();
		//1、地址相关
		edit.putString("ads", ParameterManager.adsServer);
		edit.putString("bos", ParameterManager.bosServer);
		edit.putString("bps", ParameterManager.bpsUrl);
		edit.putString("ups", ParameterManager.upsUrl);
		edit.putString("bps_server", ParameterManager.bpsServerList);
		//2、终端相关
		edit.putString("asn", ParameterManager.asnName);
		// Stored before either pad check below, so this saves the terminalType value the static
		// held on entry: 3 by default, or whatever an earlier call left.
		edit.putInt("terminalType", ParameterManager.terminalType);
		edit.putString("asn2", ParameterManager.asnName);
		// Both macAddress and terminalId come from the same persisted "terminalId" value, so "mac"
		// and "terminal_id" end up equal.
		ParameterManager.macAddress = ParameterManager.getTerminalId(this.context);
		NetworkUtil.getIp(this.context);
		edit.putString("mac", ParameterManager.macAddress);
		ParameterManager.terminalId = ParameterManager.getTerminalId(this.context);
		edit.putString("terminal_id", ParameterManager.terminalId);
		// Here the hardware version is Build.MODEL, whereas resumeParameters uses Build.HARDWARE.
		ParameterManager.hardwareVersion = Build.MODEL;
		edit.putString("hver", ParameterManager.hardwareVersion);
		ParameterManager.sdkVersion = Build.VERSION.SDK_INT+"";
		edit.putString("sver", ParameterManager.sdkVersion);
		ParameterManager.appVersion = AppVersionUtil.getAppVersionName(this.context);
		edit.putString("appversion", ParameterManager.appVersion);
		edit.putString("mpc_pro", "1");
		//3、语言相关
		edit.putString("audio_lang", ParameterManager.audioLang);
		edit.putString("subtitle_lang", ParameterManager.subtitleLang);
		//4、大小相关
		if(AppVersionUtil.isPad(context)){
			ParameterManager.subtitleFontSize = 23;
		}else{
			ParameterManager.terminalType = 17;
		}
		edit.putInt("subtitle_size", ParameterManager.subtitleFontSize);
		//5、播放相关
		edit.putString("mpc_mis_main_v2", ParameterManager.misMainServer);
		edit.putString("mpc_mis_backup_v2", ParameterManager.misBackupServer);
		edit.putString("param", ParameterManager.paramString);
		edit.putString("protocol", ParameterManager.protocol);
		edit.putString("player_ad_enable", "true");
		edit.putString("ams_tmout", "" + ParameterManager.amsTimeout);
		// This final check sets terminalType to 4 or 3 and sets isTablet; neither value is written
		// into this edit.
		if(AppVersionUtil.isPad(context)){
			ParameterManager.terminalType = 4;
			ParameterManager.isTablet= true;
		}
		else{
			ParameterManager.isTablet= false;
			ParameterManager.terminalType = 3;
		}
		edit.apply();
		// Refreshes ParameterManager.language from "lang", giving -1 if it is unset. A non-numeric
		// stored value throws NumberFormatException.
		getLanguage();
		// Because apply() updates the in-memory preferences immediately, this reads back the "ads"
		// value put at the start of this method.
		ParameterManager.adsServer = context.getSharedPreferences("tvb_v3_parameter", 0).getString("ads", ParameterManager.adsServer);
	}
	
	/**  
	 * <p>Title: setLanguage</p>  
	 * <p>Description: 设置语言变量  {1 简体，2 繁体，3 英文，4 越文}</p>  
	 * @param lang  
	 */  
	public final void setLanguage(int lang){
		ParameterManager.language = lang;
		SharedPreferences.Editor edit = context.getSharedPreferences("tvb_v3_parameter", Context.MODE_PRIVATE).edit();
		// Stored as a string so that getLanguage can parse it with Integer.valueOf.
		edit.putString("lang", String.valueOf(lang)).apply();
	}
	
	/**  
	 * <p>Title: removeParameter</p>  
	 * <p>Description: 根据key删除一条参数存储</p>  
	 * @param key  
	 */  
	public final synchronized void removeParameter(String key){
		context.getSharedPreferences("tvb_v3_parameter", Context.MODE_PRIVATE).edit().remove(key).apply();
	}
	
	/**  
	 * <p>Title: resumeParameters</p>  
	 * <p>Description: 其他数据的恢复</p>  
	 */  
	public final void resumeParameters(){
		this.prefs = context.getSharedPreferences("tvb_v3_parameter", Context.MODE_PRIVATE);
		Log.i("tvb_v3_parameter", "resume param!");
		SharedPreferences.Editor edit = this.prefs.edit();
		// Refreshes only the identity and version keys; server, language and size keys keep their
		// stored values.
		ParameterManager.macAddress = ParameterManager.getTerminalId(this.context);
		NetworkUtil.getIp(this.context);
		edit.putString("mac", ParameterManager.macAddress);
		ParameterManager.terminalId = ParameterManager.getTerminalId(this.context);
		edit.putString("terminal_id", ParameterManager.terminalId);
		ParameterManager.hardwareVersion = Build.HARDWARE;
		edit.putString("hver", ParameterManager.hardwareVersion);
		ParameterManager.sdkVersion = Build.VERSION.SDK_INT+"";
		edit.putString("sver", ParameterManager.sdkVersion);
		ParameterManager.appVersion = AppVersionUtil.getAppVersionName(this.context);
		edit.putString("appversion", ParameterManager.appVersion);
		// terminalType is updated only in memory here; the stored "terminalType" is not changed.
		ParameterManager.terminalType = (AppVersionUtil.isPad(this.context) ? 4 : 3);
		edit.apply();
	}
	
	/**  
	 * <p>Title: setSubtitleSize</p>  
	 * <p>Description: 设置字幕大小</p>  
	 * @param size  
	 */  
	public final void setSubtitleSize( int size ){
		ParameterManager.subtitleFontSize = size ;
		SharedPreferences.Editor edit = context.getSharedPreferences("tvb_v3_parameter", Context.MODE_PRIVATE).edit();
		// Stored with putInt, so it must be read through getSubtitleSize, not getParameter.
		edit.putInt("subtitle_size", size).apply();
	}
	
	/**  
	 * <p>Title: setAdsServer</p>  
	 * <p>Description: 设置ads地址</p>  
	 * @param ads  
	 */  
	public final void setAdsServer( String ads ){
		// A null address leaves both the static field and the stored value unchanged.
		if( ads != null){
			ParameterManager.adsServer = ads;
			context.getSharedPreferences("tvb_v3_parameter", Context.MODE_PRIVATE).edit().putString("ads", ads).apply();
		}
	}
	
	/**  
	 * <p>Title: getAllParameters</p>  
	 * <p>Description: 获取缓存数据，需要同步</p>  
	 * @return  
	 */  
	public final synchronized Map<String, ?> getAllParameters(){
		return context.getSharedPreferences("tvb_v3_parameter", Context.MODE_PRIVATE).getAll();
	}
	
	/**  
	 * <p>Title: setBosServer</p>  
	 * <p>Description: 设置bos地址</p>  
	 * @param bos  
	 */  
	public final void setBosServer( String bos ){
		if( bos != null){
			// Persists the value first and then updates the static field, the reverse order of
			// setAdsServer; a null value changes neither.
			context.getSharedPreferences("tvb_v3_parameter", Context.MODE_PRIVATE).edit().putString("bos", bos).apply();
			ParameterManager.bosServer = bos;
		}
	}
	
	/**  
	 * <p>Title: getArea</p>  
	 * <p>Description: 获取区域</p>  
	 * @return  
	 */  
	public final String getArea(){
		// The current static value is the default, so an absent "area" key leaves
		// ParameterManager.area as it is.
		ParameterManager.area = context.getSharedPreferences("tvb_v3_parameter", Context.MODE_PRIVATE).getString("area", ParameterManager.area);
		return ParameterManager.area;
	}
	
	/**  
	 * <p>Title: setLogsServer</p>  
	 * <p>Description: 设置日志服务器</p>  
	 * @param logs  
	 */  
	public final void setLogsServer(  String logs ){
		if( logs != null){
			ParameterManager.logsServer = logs;
			// Stored under "logs"; no getter in this class reads that key back.
			context.getSharedPreferences("tvb_v3_parameter", Context.MODE_PRIVATE).edit().putString("logs", logs).apply();
		}
	}
	
	/**  
	 * <p>Title: getPolicy</p>  
	 * <p>Description: 获取策略</p>  
	 * @return policy  
	 */  
	public final String getPolicy(){
		// When "policy" is absent, the current static value, "msc" by default, is kept.
		ParameterManager.policy = context.getSharedPreferences("tvb_v3_parameter", Context.MODE_PRIVATE).getString("policy", ParameterManager.policy);
		Log.i("tvb_v3_parameter", "getPolicy: policy = "+ParameterManager.policy);
		return ParameterManager.policy;
	}

	/**  
	 * <p>Title: setPolicy</p>  
	 * <p>Description: 设置策略</p>  
	 * @param policy  
	 */  
	public  final  void setPolicy(String policy) {
		if(policy != null){
			ParameterManager.policy = policy;
			context.getSharedPreferences("tvb_v3_parameter", Context.MODE_PRIVATE).edit().putString("policy", policy).apply();
		}
		// Logs even when policy is null and nothing was stored.
		Log.i("tvb_v3_parameter","setPolicy: prolicy = "+policy);
	}
	
	/**  
	 * <p>Title: getLanguage</p>  
	 * <p>Description: 获取语言</p>  
	 * @return language  
	 */  
	public final int getLanguage(){
		// A default of -1 marks "never set"; ParameterManager.getLanguageCode maps it to "zh_hk".
		ParameterManager.language = Integer.valueOf(context.getSharedPreferences("tvb_v3_parameter", Context.MODE_PRIVATE).getString("lang", "-1"));
		return ParameterManager.language;
	}

	/**  
	 * <p>Title: setUserName</p>  
	 * <p>Description: 设置用户名</p>  
	 * @param userName  
	 */  
	public final void setUserName( String userName ){
		SharedPreferences.Editor edit = null;
		// A null name sets the static field to "" and removes "user". A later getUserName then
		// falls back to that "".
		if( userName != null){
			ParameterManager.userName = userName;
			edit = context.getSharedPreferences("tvb_v3_parameter", Context.MODE_PRIVATE).edit().putString("user", userName);
		}else{
			ParameterManager.userName = "";
			edit = context.getSharedPreferences("tvb_v3_parameter", Context.MODE_PRIVATE).edit().remove("user");
		}
		edit.apply();	
	}
	
	/**  
	 * <p>Title: getSubtitleLang</p>  
	 * <p>Description: 获取字幕语言</p>  
	 * @return  
	 */  
	public final String getSubtitleLang(){
		// Falls back to "zho" whatever the static field currently holds, unlike getUserName, which
		// falls back to the field.
		ParameterManager.subtitleLang = context.getSharedPreferences("tvb_v3_parameter", Context.MODE_PRIVATE).getString("subtitle_lang", "zho");
		return ParameterManager.subtitleLang;
	}
	
	/**  
	 * <p>Title: setPassword</p>  
	 * <p>Description: 设置用户密码</p>  
	 * @param password  
	 */  
	public final void setPassword( String password ){
		SharedPreferences.Editor edit = null;
		// Follows the same pattern as setUserName: null clears the field to "" and removes
		// "passwd".
		if(password != null){
			ParameterManager.password = password;
			edit = context.getSharedPreferences("tvb_v3_parameter", Context.MODE_PRIVATE).edit().putString("passwd", password);
		}else{
			ParameterManager.password = "";
			edit = context.getSharedPreferences("tvb_v3_parameter", Context.MODE_PRIVATE).edit().remove("passwd");
		}
		edit.apply();
	}
	
	/**  
	 * <p>Title: getAudioLang</p>  
	 * <p>Description: 获取音频，语言</p>  
	 * @return  
	 */  
	public final String getAudioLang(){
		ParameterManager.audioLang = context.getSharedPreferences("tvb_v3_parameter", Context.MODE_PRIVATE).getString("audio_lang", "zho");
		return ParameterManager.audioLang;
	}
	
	/**  
	 * <p>Title: setMpcPro</p>  
	 * <p>Description: 设置mpc_pro</p>  
	 * @param mpc_pro  
	 */  
	public final void setMpcPro( String mpc_pro ){
		// Passing null to putString removes the key, so getMpcPro would then return "1".
		context.getSharedPreferences("tvb_v3_parameter", Context.MODE_PRIVATE).edit().putString("mpc_pro", mpc_pro).apply();
	}
	
	/**  
	 * <p>Title: getSubtitleSize</p>  
	 * <p>Description: 获取字幕大小</p>  
	 * @return  
	 */  
	public final int getSubtitleSize(){
		// Falls back to the current static size, which initParameters may already have raised to
		// 23 on pads.
		ParameterManager.subtitleFontSize = context.getSharedPreferences("tvb_v3_parameter", Context.MODE_PRIVATE).getInt("subtitle_size", ParameterManager.subtitleFontSize);
		return ParameterManager.subtitleFontSize;
	}
	
	/**  
	 * <p>Title: getUserName</p>  
	 * <p>Description: 获取用户名</p>  
	 * @return  
	 */  
	public final String getUserName(){
		// An absent "user" key keeps the current static value, which may be null before any login.
		ParameterManager.userName = context.getSharedPreferences("tvb_v3_parameter", Context.MODE_PRIVATE).getString("user", ParameterManager.userName);
		return ParameterManager.userName;
	}
	
	/**  
	 * <p>Title: getPassword</p>  
	 * <p>Description: 获取用户密码</p>  
	 * @return  
	 */  
	public final String getPassword(){
		ParameterManager.password = context.getSharedPreferences("tvb_v3_parameter", Context.MODE_PRIVATE).getString("passwd", ParameterManager.password);
		return ParameterManager.password;
	}
	
	/**  
	 * <p>Title: getMpcPro</p>  
	 * <p>Description: 默认为1</p>  
	 * @return  
	 */  
	public final String getMpcPro(){
		// The default "1" matches the value initParameters always writes for "mpc_pro".
		return context.getSharedPreferences("tvb_v3_parameter", Context.MODE_PRIVATE).getString("mpc_pro", "1");
	}
}
