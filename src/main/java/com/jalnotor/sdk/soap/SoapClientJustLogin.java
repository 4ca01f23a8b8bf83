/*
 * Keeps a device logged in to one server from a '|'-separated list of host:port entries, and
 * reacts to what each login reply carries. start() picks the first entry into mCurrOis, configures
 * the P2pProxy for it, resolves host names for the ois, epgs and logs lists in background threads,
 * then runs LoginRunnable. LoginRunnable repeats login() through doPost(), stores the tokens and
 * server time from the reply headers, saves changed server lists into Parameter, and moves to the
 * next ois entry after repeated failures or a 410. Login reply bodies go through
 * parseNmpCommand(), which turns XML command elements into SoapListener callbacks. The URL getters
 * build addresses from mCurrOis, preferring the resolved "ip:port" that Parameter holds for it.
 */
package com.jalnotor.sdk.soap;

import android.text.TextUtils;
import android.util.Log;

import com.base.util.DataManager;
import com.base.util.Util;
import com.jalnotor.sdk.param.Parameter;
import com.jalnotor.sdk.util.StringUtil;
import com.jalnotor.sdk.util.UtilHttp;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.Iterator;
import java.util.List;

import net.dortatra.sz.p2pproxy.P2pProxy;

import org.apache.http.HttpResponse;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class SoapClientJustLogin {

	/**
	 * Singleton instance shared by every caller; built on the first getInstance() call.
	 */
	private static final String TAG = "SoapClientJustLogin";
	private static SoapClientJustLogin mInstance = null;
	/**
	 * Loop condition for LoginRunnable; start() sets it and stop() clears it before interrupting
	 * the thread.
	 */
	private boolean mIsRunning = false;

	// Resolves every external entity to empty content so server XML cannot pull in outside resources
	private static final EntityResolver NO_EXTERNAL_ENTITIES = new EntityResolver() {
		public InputSource resolveEntity(String publicId, String systemId) {
			return new InputSource(new StringReader(""));
		}
	};

	/**
	 * Token from the last successful login; while it is empty the login loop ignores its 10-second
	 * spacing and logs in again on every pass.
	 */
	private String oisToken;
	private String epgsToken;
	/**
	 * Counts consecutive non-200 login replies; at 3 the listener is told and the next ois entry
	 * is tried.
	 */
	private int loginFailedCount = 0;
	private SoapListener mListener = null;
	/**
	 * Server time from the UTC header of the last successful login, converted from seconds to
	 * milliseconds.
	 */
	private long oisUtc = 0;
	/**
	 * While set, the login thread keeps looping but sends no requests.
	 */
	private boolean mPauseFlag = false;
	/**
	 * Current entry of the ois list in host:port form, or empty until initCurrOis() finds a
	 * non-empty list.
	 */
	private String mCurrOis = ""; 
	
	
	/**
	 * Creates the instance on the first call and returns the same object after that.
	 */
	public static SoapClientJustLogin getInstance() {
		if (null == mInstance)
			mInstance = new SoapClientJustLogin();
		return mInstance;
	}

	private SoapClientJustLogin() {

	}


	private Thread mThread = null;
		
	/**
	 * mCurrOis must be chosen before initProxy() and any login, since both read it. A thread left
	 * from an earlier start is interrupted and given up to one second to end before a new one
	 * runs, so normally only one login loop is active.
	 */
	public void start() {
		mIsRunning = true;
		initCurrOis();
		initProxy(mCurrOis);
		initIp();
		Log.d(TAG, "SoapClient  start..oisStr = " + mCurrOis);
		if (mThread != null && mThread.isAlive()) {
			try {
				mThread.interrupt();
				mThread.join(1000l);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		mThread = new Thread(new LoginRunnable());
		mThread.start();
	}

	/**
	 * Stops login requests without ending the thread, so resume() can continue from the same loop
	 * state; DataManager is paused as well.
	 */
	public void pause() {
		mPauseFlag = true;
		DataManager.getInstance().pause();
	}

	/**
	 * Starts a new login thread only when there is none or the old one has ended, for example
	 * after stop() or after the loop left on an interrupt.
	 */
	public void resume() {
		mPauseFlag = false;
		if (null == mThread || !mThread.isAlive()) {
			Log.d(TAG, "resume start thread...");
			start();
		}
		DataManager.getInstance().resume();
	}

	/**
	 * Clearing mIsRunning ends the loop at its next check; the interrupt also breaks a sleep at
	 * once, because LoginRunnable leaves on InterruptedException.
	 */
	public void stop() {
		mIsRunning = false;
		try {
			mThread.interrupt();
			mThread.join(1000l);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		Log.d(TAG, "stop end..");
	}
	
	/**
	 * Runs on its own thread so the caller does not wait on Util.getIp. For a list "a:1|b:2", each
	 * entry that Util.decodeIpPort accepts first gets an empty mapping in Parameter, then
	 * "resolvedIp:port" if resolution gives an address. The entries are 100 ms apart. An empty
	 * list starts no thread.
	 */
	private void resolutionIp(final String ipStr){
		Log.d(TAG, "getIp ipStr = "+ipStr);
        if(!TextUtils.isEmpty(ipStr)){
			new Thread(new Runnable() {
				public void run() {
					try {
						if(!TextUtils.isEmpty(ipStr)){
							String[] ipList =  ipStr.split("\\|");
							if(null != ipList && ipList.length > 0){
								for(int i = 0; i < ipList.length; i++){
									Util.IpPort temp = Util.decodeIpPort(ipList[i]);
									if(null != temp){
										// Clears any older mapping first, so a failed resolution
										// leaves an empty mapping and the getters fall back to the
										// host name.
										Parameter.setIp(ipList[i],"");
										String ip = Util.getIp(temp.ip);
										if(!TextUtils.isEmpty(ip)){
											Log.d(TAG," "+temp.ip+" ---->>> " + ip);
											Parameter.setIp(ipList[i],ip+":"+temp.port);
										}
										Thread.sleep(100);
									}
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();	
        }
	}
	
	/**
	 * Resolves all three server lists; each call runs on its own thread, so they may finish in any
	 * order.
	 */
	private void initIp(){
		
		resolutionIp(Parameter.getOis());
		resolutionIp(Parameter.getEpgs());
		resolutionIp(Parameter.getLogs());
	}
	/**
	 * ois is expected as host:port. The host is resolved, and then either the P2pProxy is
	 * initialised once terminal id and user are both set, or an already initialised proxy gets the
	 * current user and the new address. A missing port or any other exception is caught and logged
	 * on the background thread.
	 */
	private void initProxy(final String ois){
		 
		 
		 new Thread(new Runnable() {
			public void run() {
				try {
					String ip = Util.getIp(ois.split(":")[0]);
					int port = Util.safeIntegerParse(ois.split(":")[1]);
					if(!TextUtils.isEmpty(ip)){
						if(!P2pProxy.getProxy().isInit()){
							if(!TextUtils.isEmpty(Parameter.getTerminalId()) && !TextUtils.isEmpty(Parameter.getUser())){
								P2pProxy.getProxy().init(Parameter.getTerminalId(), Parameter.getUser(),
										Parameter.getTerminalType(), ip, port); 
							}else{
								Log.e(TAG, "P2pProxy.getProxy().init error...Parameter.getTerminalId() = "+Parameter.getTerminalId()+" Parameter.getUser() = "+Parameter.getUser());
							}
						}else{
							Log.i(TAG, "P2pProxy.getProxy() setHlsUserId  setOis");
							P2pProxy.getProxy().setHlsUserId(Parameter.getTerminalId(), Parameter.getUser(), Parameter.getTerminalType());
							P2pProxy.getProxy().setOis(ip, port);
						}
					}else{
						Log.e(TAG, "P2pProxy.getProxy(). resolutionIp error...ois = "+ois);
					}		
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, "P2pProxy.getProxy().init error...");
				}
			}
		}).start();
	}
	

	/**
	 * Returns null without sending anything when user or password is empty. Otherwise it posts a
	 * login entity that also carries the current oisToken, which is null before the first success,
	 * to the URL built from mCurrOis, and returns doPost's result.
	 */
	public SoapClient.SoapResponse login(String user, String password) {
		String url = null;
		SoapClient.SoapResponse res = null;
		if (!TextUtils.isEmpty(user) && !TextUtils.isEmpty(password)) {
			if(TextUtils.isEmpty(mCurrOis)){
				initCurrOis();
			}
			String ocsip = Parameter.getIp(mCurrOis);
			Log.i(TAG, "SoapClient login start...mCurrOis" + mCurrOis + " user = " + user + " ocsip = " + ocsip);
			if(!TextUtils.isEmpty(ocsip)){
				url = getSoapClientCmdUrl() + "/ois/user/login";
			}else{
				resolutionIp(ocsip);
				url = getSoapClientCmdUrl() + "/ois/user/login";
			}

			String content = SoapBase.getLoginEntity(user, password, Parameter.getTerminalId(), Parameter.getTerminalType(),
					Parameter.getMac(), Parameter.getNetMode(), Parameter.getSoftVer(), Parameter.getHardVer(),
					Parameter.getEpg(), getOcsToken());

			res = doPost(url, content);
			Log.i(TAG, "Soapclient login end ! res = " + res);

		} else {
			Log.e(TAG, "login error...user = " + user);
		}

		return res;
	}

	/**
	 * Returns the HTTP status code, or -1 when doPost gave no response because of a null reply or
	 * an exception.
	 */
	public int logout(String user, String terminal_id) {
		String url = this.getSoapClientCmdUrl() + "/ois/user/logout";

		String content = SoapBase.getLogoutEntity(user, terminal_id);

		SoapClient.SoapResponse soapResponse = doPost(url, content);

		if (soapResponse != null && soapResponse.statusCode == 200) {
			Log.i(TAG, user + "logout success!");
		} else {
			if (soapResponse == null) {
				Log.i(TAG, user + "logout failed! statusCode = null");
			} else {
				Log.i(TAG, user + "logout failed! statusCode = " + soapResponse.statusCode);
			}
		}

		return soapResponse == null ? -1 : soapResponse.statusCode;
	}
	
	public void setSoapListener(SoapListener lsn) {
		mListener = lsn;
	}
	
	/*******************************************************************************************
	* Current ois as domain:port, using the resolved ip when there is one
	* isHttp true=port false=port+1
	******************************************************************************************/
	public String getCurOcs(boolean isHttp){
		String ret = "";
		if(!TextUtils.isEmpty(mCurrOis) && mCurrOis.contains(":")){
			int httpPort = Integer.parseInt(mCurrOis.split(":")[1]);
			String ipStr = Parameter.getIp(mCurrOis);
			String domain = "";
			if(!TextUtils.isEmpty(ipStr)){
				domain = ipStr.split(":")[0];
			}else{
				domain = mCurrOis.split(":")[0];
			}
			
			if(isHttp){
				ret = domain +":"+httpPort;
			}else{
				ret = domain +":"+(httpPort+1);
			}
			
		}
		return ret;
	}
	
	
	/*******************************************************************************************
	* SoapClient Http Command url
	* (support http cmd: body type is xml)
	******************************************************************************************/
	public String getSoapClientCmdUrl(){
		// The https channel is always one port above the http one, so both forms derive from the
		// same mCurrOis entry.
		return Parameter.getIsHttps()?getCurOisHttpsChannelUrl():getCurOisHttpChannelUrl();
	}
	
	public String getCurOisHttpChannelUrl(){
		String temp = "";
		if(!TextUtils.isEmpty(mCurrOis) && mCurrOis.contains(":")){
			String ipStr = Parameter.getIp(mCurrOis);
			String domain = "";
			if(!TextUtils.isEmpty(ipStr)){
				domain = ipStr.split(":")[0];
				temp = "http://"+domain+":"+Integer.parseInt(ipStr.split(":")[1]);
			}else{
				domain = mCurrOis.split(":")[0];
				temp = "http://"+domain+":"+Integer.parseInt(mCurrOis.split(":")[1]);
			}
		}
		return temp;
	}
	
	public String getCurOisHttpsChannelUrl(){
		String retStr = "";
		if(!TextUtils.isEmpty(mCurrOis) && mCurrOis.contains(":")){
			String ipStr = Parameter.getIp(mCurrOis);
			String domain = "";
			if(!TextUtils.isEmpty(ipStr)){
				domain = ipStr.split(":")[0];
				retStr = "https://"+domain+":"+(Integer.parseInt(ipStr.split(":")[1])+1);
			}else{
				domain = mCurrOis.split(":")[0];
				retStr = "https://"+domain+":"+(Integer.parseInt(mCurrOis.split(":")[1])+1);
			}
		}
		return retStr;
	}
	
	/**
	 * Looks up a mapping keyed by the whole epgs list string, and falls back to that raw string
	 * when none is stored.
	 */
	public String getEpgs(){
		String url = Parameter.getEpgs();
		String ip = Parameter.getIp(url);
		if(TextUtils.isEmpty(ip)){
			ip = url;
		}
		return ip;
	}
	/**
	 * Same lookup and fallback as getEpgs, applied to the logs list.
	 */
	public String getLogs(){
		String url = Parameter.getLogs();
		String ip = Parameter.getIp(url);
		if(TextUtils.isEmpty(ip)){
			ip = url;
		}
		return ip;
	}
	
	public String getOcsToken() {
		return oisToken;
	}

	public void setOcsToken(String token){
		this.oisToken = token;
	}
	
	public String getEpgsToken() {
		return epgsToken;
	}

	public long getOcsUtcMs() {
		return oisUtc;
	}
	
	/**
	 * Returns false without parsing when there is no listener or the body is empty. Each child of
	 * every Body element under the root is one command, named by its tag and compared without
	 * regard to case. An element named "user" and unknown names are skipped. The result is true
	 * once any handled command reaches the listener. A parse failure is logged and returns what
	 * was set before it.
	 */
	public boolean parseNmpCommand(String body, String terminalId, String user) {	
		boolean ret = false;
		if ((mListener == null) || body == null || body.equals("")) {
			return ret;
		}

		StringReader read = null;
		try {

			read = new StringReader(body);
			InputSource source = new InputSource(read);
			SAXReader reader = new SAXReader();
			// External entities resolve to empty content, so the parse never fetches outside data.
			reader.setEntityResolver(NO_EXTERNAL_ENTITIES);
			Document doc = reader.read(source);
			// The reader is closed here and nulled so the close after the catch only runs when
			// reading failed.
			read.close();
			read = null;

			Element rootElt = doc.getRootElement();
			Iterator<Element> iter = rootElt.elementIterator("Body");

			Iterator<Element> image = null;
			Element element;
			List<Element> list;

			while (iter.hasNext()) {
				
				element = iter.next();
				list = element.elements();
				image = list.iterator();
				
				while (image.hasNext()) {
					element = image.next();
					String cmd = element.getName();
					// The exact lowercase "user" element is passed over before the command checks
					// and is not logged.
					if(cmd.equals("user")) continue;

					Log.i(TAG, "===========================> receive nmp command: " + cmd);
					
					if (cmd.equalsIgnoreCase("getparam")) { 
						
						String peerId = element.attributeValue("peer_id");
						// A command is accepted when peer_id is absent, equals this terminal id,
						// or is "*"; any other value skips only this element, not the rest.
						if(peerId != null && !peerId.equals(terminalId) && !peerId.equals("*")){
							Log.i(TAG, "peerId not match, nmp command unvalid!");
							continue;
						}
							
						String name = element.attributeValue("name");
						// getparam needs a non-empty name; without one the element is dropped.
						if(name == null || name.equals("")) continue;
						
						ret = true;
						mListener.onGetParam(name);
					} else if (cmd.equalsIgnoreCase("getallparam")) { 
						
						String peerId = element.attributeValue("peer_id");
						if(peerId != null && !peerId.equals(terminalId) && !peerId.equals("*")){
							Log.i(TAG, "peerId not match, nmp command unvalid!");
							continue;
						}
							
						ret = true;
						mListener.onGetAllParam();						
					} else if (cmd.equalsIgnoreCase("setparam")) { 
						
						String peerId = element.attributeValue("peer_id");
						if(peerId != null && !peerId.equals(terminalId) && !peerId.equals("*")){
							Log.i(TAG, "peerId not match, nmp command unvalid!");
							continue;
						}
							
						String name = element.attributeValue("name");
						String value = element.attributeValue("value");
						// Both name and value must be non-empty, or the element is skipped without
						// a callback.
						if(name == null || name.isEmpty() || value == null || value.isEmpty())
							continue;
						
						ret = true;
						mListener.onSetParam(name, value);
					} else if (cmd.equalsIgnoreCase("saveparam")) { 

						String peerId = element.attributeValue("peer_id");
						if(peerId != null && !peerId.equals(terminalId) && !peerId.equals("*")){
							Log.i(TAG, "peerId not match, nmp command unvalid!");
							continue;
						}
						
						ret = true;
						mListener.onSaveParam();
					} else if (cmd.equalsIgnoreCase("delparam")) { 
						
						String peerId = element.attributeValue("peer_id");
						if(peerId != null && !peerId.equals(terminalId) && !peerId.equals("*")){
							Log.i(TAG, "peerId not match, nmp command unvalid!");
							continue;
						}
							
						String name = element.attributeValue("name");
						String value = element.attributeValue("value");
						// The value is checked here too, even though only the name is passed to
						// onDelParam.
						if(name == null || name.isEmpty() || value == null || value.isEmpty())
							continue;
						
						ret = true;
						mListener.onDelParam(name);
					} else if (cmd.equalsIgnoreCase("openurl")) {
						
						String peerId = element.attributeValue("peer_id");
						if(peerId != null && !peerId.equals(terminalId) && !peerId.equals("*")){
							Log.i(TAG, "peerId not match, nmp command unvalid!");
							continue;
						}
					
						String url = element.attributeValue("url");
						if(url == null || url.equals("")) continue;
						
						ret = true;
						mListener.onOpenUrl(url);
					} else if (cmd.equalsIgnoreCase("marquee")) {
						
						String peerId = element.attributeValue("peer_id");
						if(peerId != null && !peerId.equals(terminalId) && !peerId.equals("*")){
							Log.i(TAG, "peerId not match, nmp command unvalid!");
							continue;
						}
							
						String title = element.attributeValue("title");
						String content = element.attributeValue("content");
						// Number attributes go through StringUtil.string2int; title, content and
						// fontColor are passed on as they are, possibly null.
						int fontSize = StringUtil.string2int(element.attributeValue("fontSize"));
						String fontColor = element.attributeValue("fontColor");
						int speed = StringUtil.string2int(element.attributeValue("speed"));
						int loop = StringUtil.string2int(element.attributeValue("loop"));
						int duration = StringUtil.string2int(element.attributeValue("duration"));
						
						ret = true;
						mListener.onMarquee(title, content, fontSize, fontColor, speed, loop, duration);
					} else if (cmd.equalsIgnoreCase("alertmsg")) { 
						
						String peerId = element.attributeValue("peer_id");
						if(peerId != null && !peerId.equals(terminalId) && !peerId.equals("*")){
							Log.i(TAG, "peerId not match, nmp command unvalid!");
							continue;
						}
							
						String title = element.attributeValue("title");
						String content = element.attributeValue("content");
						
						ret = true;
						mListener.onAlertmsg(title, content);
					} else if (cmd.equalsIgnoreCase("message")) { 
						
						String userid = element.attributeValue("user");
						// message is addressed by user rather than peer_id: absent, equal to the
						// logged-in user, or "*" passes.
						if(userid != null && !userid.equals(user) && !userid.equals("*")){
							Log.i(TAG, "user not match, nmp command unvalid!");
							continue;
						}
							
						String title = element.attributeValue("title");
						String content = element.attributeValue("content");
						
						ret = true;
						mListener.onMessage(title, content);
					} else if(cmd.equalsIgnoreCase("assignuser")) {
							
						String peerId = element.attributeValue("peer_id");
						if(peerId != null && !peerId.equals(terminalId) && !peerId.equals("*")){
							Log.i(TAG, "peerId not match, nmp command unvalid!");
							continue;
						}
							
						// userid and password may be null when the attributes are missing; the
						// listener receives them unchanged.
						String userid = element.attributeValue("user");
						String password = element.attributeValue("password");
						
						ret = true;
						mListener.onAssignUser(userid, password);
					} else if(cmd.equalsIgnoreCase("mediaplay")) {		
						String peerId = element.attributeValue("peer_id");
						if(peerId != null && !peerId.equals(terminalId) && !peerId.equals("*")){
							Log.i(TAG, "peerId not match, nmp command unvalid!");
							continue;
						}
							
						String url = element.attributeValue("url");
						
						// This callback fires without setting ret, so a reply whose only command
						// is mediaplay still returns false.
						mListener.onMediaPlay(url);
					} else if(cmd.equalsIgnoreCase("mediastop")) {		
						String peerId = element.attributeValue("peer_id");
						if(peerId != null && !peerId.equals(terminalId) && !peerId.equals("*")){
							Log.i(TAG, "peerId not match, nmp command unvalid!");
							continue;
						}
								
						ret = true;
						mListener.onMediaStop();
					} else if(cmd.equalsIgnoreCase("upgrade")) {		
						String peerId = element.attributeValue("peer_id");
						if(peerId != null && !peerId.equals(terminalId) && !peerId.equals("*")){
							Log.i(TAG, "peerId not match, nmp command unvalid!");
							continue;
						}
							
						String url = element.attributeValue("url");			
						
						ret = true;
						mListener.onUpgrade(url);
					} else if(cmd.equalsIgnoreCase("restart")) {		
						String peerId = element.attributeValue("peer_id");
						if(peerId != null && !peerId.equals(terminalId) && !peerId.equals("*")){
							Log.i(TAG, "peerId not match, nmp command unvalid!");
							continue;
						}		
						
						ret = true;
						mListener.onRestart();
					} else if(cmd.equalsIgnoreCase("standby")) {		
						String peerId = element.attributeValue("peer_id");
						if(peerId != null && !peerId.equals(terminalId) && !peerId.equals("*")){
							Log.i(TAG, "peerId not match, nmp command unvalid!");
							continue;
						}		
						
						ret = true;
						mListener.onStandby();
					} else if(cmd.equalsIgnoreCase("wakeup")) {		
						String peerId = element.attributeValue("peer_id");
						if(peerId != null && !peerId.equals(terminalId) && !peerId.equals("*")){
							Log.i(TAG, "peerId not match, nmp command unvalid!");
							continue;
						}	
						
						ret = true;
						mListener.onWakeup();
					} else if(cmd.equalsIgnoreCase("shutdown")) {		
						String peerId = element.attributeValue("peer_id");
						if(peerId != null && !peerId.equals(terminalId) && !peerId.equals("*")){
							Log.i(TAG, "peerId not match, nmp command unvalid!");
							continue;
						}	
						
						ret = true;
						mListener.onShutDown();
					}
				}
			}
		} catch (DocumentException e) {
			Log.i(TAG, "parse param error");
			e.printStackTrace();
		}
		
		if (read != null) {
			read.close();
			read = null;
		}

		return ret;
	}

	/**
	 * Takes the first entry of the '|'-separated list, for example "a:1" from "a:1|b:2"; an empty
	 * or null list leaves mCurrOis unchanged.
	 */
	private void initCurrOis(){
		String oisStr = Parameter.getOis();
		if(null != oisStr && !oisStr.equals("")){
			mCurrOis = oisStr.split("\\|")[0];
		}
	}
	/***********************************************************************
	 * getNextOptOis: ois list is "a:port|b:port|c:port".
	 * Moves mCurrOis to the entry after the current one (a=>b, b=>c);
	 * the last or an unknown entry wraps back to the first.
	 **********************************************************************/
	
	private String getNextOptOis(){
		// Example with "a:1|b:2|c:3": "b:2" moves to "c:3". "c:3" matches at the last index
		// without a break, so i runs to 3 and it wraps to "a:1". An entry not in the list also
		// wraps to the first. A one-entry list always gives that entry, and an empty list leaves
		// mCurrOis as it was.
		String oisStr = Parameter.getOis();
		Log.d(TAG, "getNextOptOis getOisFromParameter " + oisStr + " before getNextOptOis  mCurrOis = "
				+ mCurrOis);
		String lastOis = this.mCurrOis;
	
		if (!TextUtils.isEmpty(oisStr)) {
			String[] oisList = oisStr.split("\\|");
			if (oisList.length > 1) {
				int i = 0;
				if (!TextUtils.isEmpty(this.mCurrOis)) {
					for (i = 0; i < oisList.length; ++i) {
						if (oisList[i].equals(this.mCurrOis)) {
							if (i + 1 < oisList.length) {
								this.mCurrOis = oisList[i + 1];
								break;
							}
						}
					}						
					
					if (i >= oisList.length) {
						this.mCurrOis = oisList[0];
					}
					
				} else {
					this.mCurrOis = oisList[0];
				}
		
			}else{
				this.mCurrOis = oisList[0];
			}
		}
		
		// The proxy is reconfigured only when the entry actually changed, so repeated calls on a
		// one-entry list do not restart it.
		if(lastOis != null && !lastOis.equals(mCurrOis)){
			Log.d(TAG, "getNextOptOis ois changed... ");
			initProxy(mCurrOis);
		}
		Log.d(TAG, "after getNextOptOis  mCurrOis = " + this.mCurrOis);
		return this.mCurrOis;
	}


	/**
	 * Polls every 100 ms while mIsRunning holds. A login is sent when lastRequest is 0 or at least
	 * 10 s old, and the reply decides how soon the next one goes.
	 */
	class LoginRunnable implements Runnable {
		public void run() {
			long lastRequest = 0;
			while (mIsRunning) {
				boolean gotUnexpectedException = false;
				try {
					Thread.sleep(100);
					Util.printLoopLog(this + " LoginTask " + (mPauseFlag ? "PAUSED" : "RUNNING") + " oisToken = "+(TextUtils.isEmpty(oisToken) ? "empty" : "set")+" mCurrOis = "+mCurrOis, 10000);
					if (!mPauseFlag) {
						if (gotUnexpectedException) {
							Thread.sleep(10000);
						}

						// Without a token the spacing is dropped. After a non-200 reply the next
						// pass therefore retries at once instead of waiting 10 s.
						if(TextUtils.isEmpty(oisToken)){
							lastRequest = 0;
						}
						
						if (lastRequest <= 0 || ((System.currentTimeMillis() - lastRequest) >= 10000)) {
							
							SoapClient.SoapResponse res = login(Parameter.getUser(), Parameter.getPassword());	
							if (null != res && 200 == res.statusCode) {
								// A success resets the failure count and starts the 10-second
								// interval before the next login.
								loginFailedCount = 0;
								lastRequest = System.currentTimeMillis();
								if(null != mListener)
									mListener.onLoginSuccess();
								if(null != res.body && !res.body.isEmpty()){
									boolean hasNMP = parseNmpCommand(res.body, Parameter.getTerminalId(), Parameter.getUser());
									if(hasNMP) Log.i(TAG, "login reply carried nmp command");
								}
								// Tokens and time are taken from this reply; doPost leaves them
								// null or 0 when the matching headers were absent, and they
								// overwrite the older values.
								oisToken = res.oisToken;
								epgsToken = res.epgsToken;
								oisUtc = res.utc*1000l;	
								String currOis = Parameter.getOis();
								// A new ois list forces an immediate re-login. The list is saved
								// first, so getNextOptOis() picks from it, and the new entries are
								// resolved. Because the old mCurrOis is usually not in the new
								// list, the choice wraps to its first entry.
								if(!TextUtils.isEmpty(res.ois) && !currOis.equals(res.ois)){
									Log.i(TAG,	"=== ois change !!! ===currOis = " + currOis + " ---> " + res.ois);
									lastRequest = 0;
									Parameter.setOis(res.ois);
									getNextOptOis();
									resolutionIp(res.ois);
								}
								String currEpg = Parameter.getEpg();
								if(!TextUtils.isEmpty(res.epg) && !currEpg.equals(res.epg)){
									Log.i(TAG,	"=== epg change !!! ===currEpg = " + currEpg + " ---> " + res.epg);
									Parameter.setEpg(res.epg);
								}
								String currEpgs = Parameter.getEpgs();
								if(!TextUtils.isEmpty(res.epgs) && !currEpgs.equals(res.epgs)){
									Log.i(TAG,	"=== epgs change !!! ===currEpgs = " + currEpgs + " ---> " + res.epgs);
									// update epgs here
									Parameter.setEpgs(res.epgs);
									resolutionIp(res.epgs);
								}
								String currLogs = Parameter.getLogs();
								if(!TextUtils.isEmpty(res.logs) && !currLogs.equals(res.logs)){
									Log.i(TAG,	"=== logs change !!! ===currLogs = " + currLogs + " ---> " + res.logs);
									Parameter.setLogs(res.logs);
									resolutionIp(res.logs);
								}
								
							} else if (null != res && 200 != res.statusCode) {
								// Non-200 replies also start the 10-second interval, which only
								// holds while a token is still set.
								lastRequest = System.currentTimeMillis();
								++loginFailedCount;
								// 410 switches to the next ois at once without telling the
								// listener. Any other code takes three consecutive failures, for
								// example 500, 500, 500, before onLoginFailed fires and the entry
								// rotates.
								if (res.statusCode == 410)
								{
									getNextOptOis();
									loginFailedCount = 0;
								}
								else if (loginFailedCount >= 3) {
									if (null != mListener)
										mListener.onLoginFailed(res.statusCode);
									loginFailedCount = 0;
									getNextOptOis();
								}
							} else if (null == res) { // if the server not
														// response, then, wait
														// 1s
								lastRequest = 0;
								Thread.sleep(1000);
							}

						}
					}
				} catch (InterruptedException e) {
					// Interrupts from stop() or start() end the loop even if mIsRunning is still
					// true.
					Log.d(TAG, "got InterruptedException break... ");
					break;
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, "got unexpect excetion...e = " + e.getClass().getName());
				}
			}
		}
	}

	/**
	 * Returns null when UtilHttp gives no response or anything throws, including a non-numeric UTC
	 * header. Otherwise statusCode is always set. For 200 the body, the Location header and, on
	 * login URLs, the token and server headers are filled. For 301 and 302 only the Location
	 * header is filled. Other codes carry the status alone.
	 */
	private static SoapClient.SoapResponse doPost(String url, String content) {
		Log.d(TAG, "doPost url = "+url);
		SoapClient.SoapResponse soapResponse = null;

		try {
			HttpResponse httpResponse = UtilHttp.executePost(url, content);

			if (null != httpResponse) {
				soapResponse = new SoapClient.SoapResponse();

				int statusCode = httpResponse.getStatusLine().getStatusCode();
				soapResponse.statusCode = statusCode;

				if (statusCode == 200) {
					// The last five characters pick out login calls: ".../ois/user/login" ends in
					// "login", while ".../ois/user/logout" ends in "ogout" and skips header
					// parsing.
					String method = url.substring(url.length() - 5);
					if (null != method && method.equalsIgnoreCase("login")) {
						// Absent or empty headers leave the matching field unset rather than
						// storing "".
						String tmp = (null == httpResponse.getFirstHeader("Token")) ? ""
								: httpResponse.getFirstHeader("Token").getValue();
						if (tmp != null && !tmp.equals("")) {
							soapResponse.oisToken = tmp;
						}

						tmp = (null == httpResponse.getFirstHeader("EPGS-Token")) ? ""
								: httpResponse.getFirstHeader("EPGS-Token").getValue();
						if (tmp != null && !tmp.equals("")) {
							soapResponse.epgsToken = tmp;
						}

						tmp = (null == httpResponse.getFirstHeader("OIS")) ? ""
								: httpResponse.getFirstHeader("OIS").getValue();
						if (tmp != null && !tmp.equals("")) {
							soapResponse.ois = tmp;
						}

						tmp = (null == httpResponse.getFirstHeader("EPGS")) ? ""
								: httpResponse.getFirstHeader("EPGS").getValue();
						if (tmp != null && !tmp.equals("")) {
							soapResponse.epgs = tmp;
						}

						tmp = (null == httpResponse.getFirstHeader("LOGS")) ? ""
								: httpResponse.getFirstHeader("LOGS").getValue();
						if (tmp != null && !tmp.equals("")) {
							soapResponse.logs = tmp;
						}

						tmp = (null == httpResponse.getFirstHeader("UTC")) ? ""
								: httpResponse.getFirstHeader("UTC").getValue();
						if (tmp != null && !tmp.equals("")) {
							soapResponse.utc = Long.parseLong(tmp);
						}
						
						tmp = (null == httpResponse.getFirstHeader("EPG")) ? ""
								: httpResponse.getFirstHeader("EPG").getValue();
						if (tmp != null && !tmp.equals("")) {
							soapResponse.epg = tmp;
						}
					}

					BufferedReader br = new BufferedReader(
							new InputStreamReader(httpResponse.getEntity().getContent(), "UTF-8"));
					// A Content-Length of 0 leaves body null. An unknown length, -1, uses an
					// 8192-char buffer; a known one, for example 300, uses a buffer of that size,
					// capped at 8192. The loop reads to end of stream either way.
					int length = (int) (httpResponse.getEntity().getContentLength());
					if (length != 0) {
						char[] buffer = new char[length > 0 ? Math.min(length, 8192) : 8192];
						StringBuilder bodyBuilder = new StringBuilder();
						while (true) {
							int nReadSize = br.read(buffer, 0, buffer.length);
							if (nReadSize < 0) {
								break;
							} else if (nReadSize > 0) {
								bodyBuilder.append(buffer, 0, nReadSize);
							}
						}
						soapResponse.body = bodyBuilder.toString();
					}
					
					soapResponse.location = (null == httpResponse.getFirstHeader("Location")) ? ""
							: httpResponse.getFirstHeader("Location").getValue();
					br.close();
	
					Log.i(TAG, "httpsPost success ");
				} else if (statusCode == 301 || statusCode == 302) {
					soapResponse.location = (null == httpResponse.getFirstHeader("Location")) ? ""
							: httpResponse.getFirstHeader("Location").getValue();
					Log.i(TAG, "httpsPost 30X " + soapResponse.location);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			soapResponse = null;
		}

		return soapResponse;
	}
	
	/**
	 * Returns null for an empty body, a parse failure, or when no "info" element under a Body
	 * passes the user check. An info element with no user attribute is accepted. When several
	 * match, the last one wins, since each replaces ub.
	 */
	public static LoginBody parseLoginBody(String body, String user) {	
		LoginBody ub = null;
		if (body == null || body.equals("")) {
			Log.w(TAG, "parseLoginBody, body = null");
			return ub;
		}
		
		StringReader read = null;
		try {
			if(!TextUtils.isEmpty(body)){
				read = new StringReader(body);
				InputSource source = new InputSource(read);
				SAXReader reader = new SAXReader();
				reader.setEntityResolver(NO_EXTERNAL_ENTITIES);
				Document doc = reader.read(source);
				read.close();
				read = null;

				Element rootElt = doc.getRootElement();
				Iterator<Element> iter = rootElt.elementIterator("Body");

				while (iter.hasNext()) {
					Element element = iter.next();
					List<Element> list = element.elements();
					Iterator<Element> image = list.iterator();
					while (image.hasNext()) {
						element = image.next();
						String cmd = element.getName();

						if (cmd.equals("info")){
							String userid = element.attributeValue("user");
							// A differing user skips only this info element; later ones are still
							// examined.
							if(userid != null && !userid.equals(user)){
								Log.i(TAG, "user not match, parseLoginBody failed!");
								continue;
							}
							
							//便利返回值填写
							ub = new LoginBody();	
							ub.setId(element.attributeValue("user_id"));
							ub.setPlay_protocol(element.attributeValue("play_protocol"));
						}
					}
				}
			}
		} catch (DocumentException e) {
			Log.i(TAG, "parse param error");
			e.printStackTrace();
		}

		// Closes the reader only when parsing failed before the normal close, which already nulled
		// it.
		if (read != null) {
			read.close();
			read = null;
		}

		return ub;
	}
	
}
