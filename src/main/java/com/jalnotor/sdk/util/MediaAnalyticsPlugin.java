/*
 * Forwards player events (play, pause, resume, seek, buffering, errors, stop and custom data) to a
 * QoS analytics plugin and an audience analytics plugin through one lazily created shared
 * instance. A switch read once from the parameter store at construction decides whether any event
 * is forwarded. Callers get the instance, then call init with a Context to build the QoS plugin,
 * may then register session callbacks, and afterwards report events. Event calls made before init,
 * or while the switch is off, do nothing.
 */
package com.jalnotor.sdk.util;

import android.content.Context;
import android.util.Log;

import com.akamai.android.analytics.AnalyticsPlugin;
import com.akamai.android.analytics.PluginCallBacks;
import com.cydara.v3.sdk.parameter.Parameter;
import com.cydara.v3.sdk.parameter.ParameterManager;

public class MediaAnalyticsPlugin {
	private static final String TAG = "MediaAnalyticsPlugin";
	
	private static MediaAnalyticsPlugin instance = null;
	
	
	/**
	 * Static, but written only by the constructor; only the exact string "1" for the akamai_logs
	 * parameter turns it on, and any other value turns it off.
	 */
	private static boolean isAkamaOpen = false;
	
	private AnalyticsPlugin akaQosPlugin = null;
	private AnalyticsPlugin akaAudienceAnalyticsPlugin = null;		

	
	/**
	 * Guards init so repeated calls keep the first plugin; it becomes true only after every init
	 * step succeeds, and deinit resets it.
	 */
	private boolean isInited = false;
	
	private MediaAnalyticsPlugin(){
		String isOpen = ParameterManager.getInstance().get("akamai_logs");
		if(isOpen.equals("1")){
			isAkamaOpen = true;
		}else{
			isAkamaOpen = false;
		}
	}
	
	/**
	 * Creates the instance on the first call, checking again under the class lock so two threads
	 * racing here build only one; the constructor's parameter read happens at that moment.
	 */
	public static MediaAnalyticsPlugin getInstance(){
		if(instance ==null){
			synchronized(MediaAnalyticsPlugin.class){
				if(instance==null){
					instance = new MediaAnalyticsPlugin();
					
				}
			}
		}
		
		return instance;
	}
	
	public boolean isAkamaiMonitorPluginOpen(){
		return isAkamaOpen;
	}
	public String getAkamaiPluginXmlUrl(){
		return "http://ma1186-r.analytics.edgesuite.net/config/beacon-18280.xml";
	}
	public String getAkamaiPluginAAXmlUrl(){
		return "http://ma1186-r.analytics.edgesuite.net/config/beacon-15288.xml";
	}
	
	/**
	 * Same pattern as every sending method below: each plugin receives the call only if it exists
	 * and the switch is on, QoS first, then audience.
	 */
	public void setData(String key,String value){
		
		if(akaQosPlugin!=null&&isAkamaiMonitorPluginOpen()){
			Log.d(TAG,"akaQosPlugin setData..."+"key = "+key+" value = "+value);
			akaQosPlugin.setData(key, value);
		}
		if(akaAudienceAnalyticsPlugin!=null&&isAkamaiMonitorPluginOpen()){
			Log.d(TAG,"akaAudienceAnalyticsPlugin setData..."+"key = "+key+" value = "+value);
			akaAudienceAnalyticsPlugin.setData(key, value);
		}
		
	}
	public void sendPlayActionLog(){	
			if(akaQosPlugin!=null&&isAkamaiMonitorPluginOpen()){
				Log.d(TAG,"akaQosPlugin handlePlay...");
				akaQosPlugin.handlePlay();
			}
			
			if(akaAudienceAnalyticsPlugin!=null&&isAkamaiMonitorPluginOpen()){
				Log.d(TAG,"akaAudienceAnalyticsPlugin handlePlay...");
				akaAudienceAnalyticsPlugin.handlePlay();
			}
	}
	
	public void sendStopActionLog(String endReasonCode){
			if(akaQosPlugin!=null&&isAkamaiMonitorPluginOpen()){
				Log.d(TAG,"akaQosPlugin handlePlayEnd..."+"endReasonCode = "+endReasonCode);
				akaQosPlugin.handlePlayEnd(endReasonCode);
			}
			if(akaAudienceAnalyticsPlugin!=null&&isAkamaiMonitorPluginOpen()){
				Log.d(TAG,"akaAudienceAnalyticsPlugin handlePlayEnd..."+"endReasonCode = "+endReasonCode);
				akaAudienceAnalyticsPlugin.handlePlayEnd(endReasonCode);
			}
	
	}
	public void sendSeekStartLog(float pos){
		if(akaQosPlugin!=null&&isAkamaiMonitorPluginOpen()){
			Log.d(TAG,"akaQosPlugin sendSeekStartLog..."+"pos = "+pos);
			akaQosPlugin.handleSeekStart(pos);
		}
		if(akaAudienceAnalyticsPlugin!=null&&isAkamaiMonitorPluginOpen()){
			Log.d(TAG,"akaAudienceAnalyticsPlugin sendSeekStartLog..."+"pos = "+pos);
			akaAudienceAnalyticsPlugin.handleSeekStart(pos);
		}
	}
	public void sendSeekEndLog(float pos){
		if(akaQosPlugin!=null&&isAkamaiMonitorPluginOpen()){
			Log.d(TAG,"akaQosPlugin handleSeekEnd..."+"pos = "+pos);
			akaQosPlugin.handleSeekEnd(pos);
		}
		if(akaAudienceAnalyticsPlugin!=null&&isAkamaiMonitorPluginOpen()){
			Log.d(TAG,"akaAudienceAnalyticsPlugin handleSeekEnd..."+"pos = "+pos);
			akaAudienceAnalyticsPlugin.handleSeekEnd(pos);
		}
	}
	
	public void sendPlayErrorCodeLog(String errorCode){
		if(akaQosPlugin!=null&&isAkamaiMonitorPluginOpen()){
			Log.d(TAG,"akaQosPlugin handleError..."+"errorCode = "+errorCode);			
			
			akaQosPlugin.handleError(errorCode);
		}
	
		
		if(akaAudienceAnalyticsPlugin!=null&&isAkamaiMonitorPluginOpen()){
			Log.d(TAG,"akaAudienceAnalyticsPlugin handleError..."+"errorCode = "+errorCode);				
			akaAudienceAnalyticsPlugin.handleError(errorCode);
		}
		
	}
	public void sendPauseActionLog(){
		if(akaQosPlugin!=null&&isAkamaiMonitorPluginOpen()){
			Log.d(TAG,"akaQosPlugin handlePause...");
			akaQosPlugin.handlePause();
		}
		if(akaAudienceAnalyticsPlugin!=null&&isAkamaiMonitorPluginOpen()){
			Log.d(TAG,"akaAudienceAnalyticsPlugin handlePause...");			
			akaAudienceAnalyticsPlugin.handlePause();
		}
	}
	public void sendResumeActionLog(boolean isResumeBuffering){
		if(akaQosPlugin!=null&&isAkamaiMonitorPluginOpen()){
			Log.d(TAG,"akaQosPlugin handleResume...");
			akaQosPlugin.handleResume(isResumeBuffering);
		}
		if(akaAudienceAnalyticsPlugin!=null&&isAkamaiMonitorPluginOpen()){
			Log.d(TAG,"akaAudienceAnalyticsPlugin handleResume...");			
			akaAudienceAnalyticsPlugin.handleResume(isResumeBuffering);
		}
	}
	
	public void sendBufferingStartLog(){
		if(akaQosPlugin!=null&&isAkamaiMonitorPluginOpen()){
			Log.d(TAG,"akaQosPlugin handleBufferStart...");
			akaQosPlugin.handleBufferStart();
		}
		if(akaAudienceAnalyticsPlugin!=null&&isAkamaiMonitorPluginOpen()){
			Log.d(TAG,"akaAudienceAnalyticsPlugin handleBufferStart...");			
			akaAudienceAnalyticsPlugin.handleBufferStart();
		}
	}
	public void sendBufferingEndLog(){
		if(akaQosPlugin!=null&&isAkamaiMonitorPluginOpen()){
			Log.d(TAG,"akaQosPlugin handleBufferEnd...");
			akaQosPlugin.handleBufferEnd();
		}
		if(akaAudienceAnalyticsPlugin!=null&&isAkamaiMonitorPluginOpen()){
			Log.d(TAG,"akaAudienceAnalyticsPlugin handleBufferEnd...");			
			akaAudienceAnalyticsPlugin.handleBufferEnd();
		}
	}

	 /**
	  * Without this Context-built QoS plugin the sending methods and setCallBack do nothing, so
	  * this must run first. The viewer id and debug mode are set on the AnalyticsPlugin class, not
	  * on the one object.
	  */
	 public void init(Context c){
		if(!isInited){
			
			Log.d(TAG, "init..."+"FILED_AKAMAI_PLUGIN_XML = "+getAkamaiPluginXmlUrl() +" "+isAkamaiMonitorPluginOpen());
			// Create the QoS AnalyticsPlugin object
			try{
				// The terminal id is read when init runs, so it must be set beforehand; it serves
				// as both the viewer id and the playerId.
				String termianlId = Parameter.terminalId;
				akaQosPlugin = new AnalyticsPlugin(c, getAkamaiPluginXmlUrl());
				AnalyticsPlugin.setViewerId(termianlId);
				akaQosPlugin.setData("os", "Android-APP");
				akaQosPlugin.setData("playerId", termianlId);
				AnalyticsPlugin.enableDebug();
				isInited = true;
			}catch(Exception e){
				e.printStackTrace();
				Log.e(TAG, "init catch exception...");
				isInited = false;
			}
		}
	}
		/**
		 * Builds the QoS plugin with a fixed device id and a different os value, but never sets
		 * isInited to true, so a later init (while the flag is false) builds again and replaces
		 * this plugin.
		 */
		void initializePlugin(Context c){
			
			try{
				String termianlId = "demo_test_device";
				akaQosPlugin = new AnalyticsPlugin(c, getAkamaiPluginXmlUrl());
				AnalyticsPlugin.setViewerId(termianlId);
				akaQosPlugin.setData("os", "Android-STB");
				akaQosPlugin.setData("playerId", termianlId);
				AnalyticsPlugin.enableDebug();
				
			}catch(Exception e){
				e.printStackTrace();
				Log.e(TAG, "init catch exception...");
				isInited = false;
			}
		}
		/**
		 * Only clears the flag: the plugin objects stay, so events keep being forwarded until the
		 * next init replaces the QoS plugin.
		 */
		public void deinit(){
			isInited = false;
		}
	
	 /**
	  * Ignores the switch, unlike the sending methods, and must follow init, since with no plugin
	  * built the call has no effect. The false argument is passed unchanged to each session init.
	  */
	 public void setCallBack(PluginCallBacks akaPlugCallBack){
		
		 
		   if (akaQosPlugin != null) {
		      akaQosPlugin.handleSessionInit(akaPlugCallBack, false);
		    }
		   
		   if(akaAudienceAnalyticsPlugin!=null){
			   akaAudienceAnalyticsPlugin.handleSessionInit(akaPlugCallBack, false);
		   }
	}
	

}
