/*
 * Fetches the user's subscribed packages and their media from the EPG server. It caches them in
 * static fields shared between a worker thread and the SWToast handler thread. init starts one
 * PackageListRunnable worker, which fills mSubList and mPackageMediaList through getBatchMediaList
 * and then has notifyPackageListDone call every registered listener on the handler. refreshPackage
 * schedules a fresh worker, and getPackageMedias hands out a copy of the cached list. The two HTTP
 * helpers block; both return null on failure and otherwise a bean whose list is never null.
 */
package com.base.mypurchase;

import android.text.TextUtils;
import android.util.Log;

import com.base.util.SWToast;
import com.jalnotor.sdk.media.MediaBean;
import com.jalnotor.sdk.media.MediaDataUtil;
import com.jalnotor.sdk.media.MediaListBean;
import com.jalnotor.sdk.param.Parameter;
import com.jalnotor.sdk.soap.SoapClient;
import com.jalnotor.sdk.soap.SubscribeBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;

public class MyPurchaseUtils {
	private static final String TAG = "MyPurchaseUtils";
	/**
	 * Loop guard for PackageListRunnable. The worker leaves it true after success, so after the
	 * first call init starts nothing more, and later fetches go through refreshPackage.
	 */
	static boolean mRunning = false;
	
	/**
	 * Both caches are replaced wholesale by the worker thread rather than modified in place.
	 */
	static ArrayList<SubscribeBean> mSubList = new ArrayList<SubscribeBean>();
	static ArrayList<MediaBean> mPackageMediaList = new ArrayList<MediaBean>();
	private static List<MyPurchaseListener> mListener = new ArrayList<MyPurchaseListener>();
	private static Runnable getPackList = new PackageListRunnable();
	/**
	 * Runs on the handler's thread and only spawns a worker, which keeps the network calls off
	 * that thread.
	 */
	private static Runnable startPackList = new Runnable() {
		@Override
		public void run() {
			new Thread(getPackList).start();
		}
	};
	/**
	 * Any exception, interruption included, is printed, and the wait just ends early.
	 */
	static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (Exception e) {			
			e.printStackTrace();
		}
	}
	public static void init() {
		if (!mRunning) {
			mRunning = true;
			new Thread(getPackList).start();
		}
	}
	
	/**
	 * 获取包月节目内容。必须在异步线程中执行
	 * 
	 * @param id  包月节目ID
	 * @param lang
	 * @param pageindex
	 * @param pagesize
	 * 
	 * @return 包月节目列表
	 */
	public static MediaListBean getPackageDetailMediaList(String id,
			String lang, int pageindex, int pagesize) {
		MediaListBean mlb = null;
		try {
			// Without an EPG host or token, no request is made and null is returned.
			if (TextUtils.isEmpty(SoapClient.getEpgs())
					|| TextUtils.isEmpty(SoapClient.getEpgsToken())) {
				Log.e(TAG, "getPackageDetailMediaList(), epgs = " 
							+ SoapClient.getEpgs() + ", epgstoken empty = " + TextUtils.isEmpty(SoapClient.getEpgsToken()));
				return null;
			}
			/*
			 * http://{epgs}/epgs/{epg}/product/content?id={id}&pageindex
			 * ={pageindex}&pagesize={pagesize}
			 * &lang={lang}&token={token}
			 */
			String reqUri = "http://" + SoapClient.getEpgs() + "/epgs/" + Parameter.getEpg()
					+ "/product/content";

			// Values are appended as given, with no URL encoding.
			reqUri += "?id=" + id;
			reqUri += "&pageindex=" + pageindex;
			reqUri += "&pagesize=" + pagesize;
			reqUri += "&lang=" + lang;
			reqUri += "&token=" + SoapClient.getEpgsToken();
			// Cutting at "&token=" keeps the token out of the log.
			Log.i(TAG, "getPackageMedia() reqUri =" + reqUri.substring(0, reqUri.lastIndexOf("&token=")));
			BasicHttpParams httpParams = new BasicHttpParams();
			// Allows 10 s to connect and 10 s of socket inactivity before a timeout.
			HttpConnectionParams.setConnectionTimeout(httpParams, 10 * 1000);
			HttpConnectionParams.setSoTimeout(httpParams, 10 * 1000);
			HttpClient client = new DefaultHttpClient(httpParams);
			HttpGet httpGet = new HttpGet(reqUri);
			HttpResponse response = client.execute(httpGet);
			Log.i(TAG, "getPackageMedia() StatusCode = "
					+ response.getStatusLine().getStatusCode());
			// A non-200 status or an empty body leaves mlb null. Any non-empty body yields a bean;
			// for example, unparsable JSON gives an empty MediaListBean with an empty list.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				HttpEntity entity = response.getEntity();
				InputStream inputStream = entity.getContent();
				BufferedReader br = new BufferedReader( 
						new InputStreamReader(inputStream, "utf-8")); 
				String data = "";
				StringBuffer sbResult = new StringBuffer();
				while ((data = br.readLine()) != null) { 
					sbResult.append(data); 
				}
				inputStream.close();
				String jsonResult = sbResult.toString();
				Log.i(TAG, "getPackageMedia() jsonResult = " + jsonResult);
				if (jsonResult != null && !jsonResult.equals("")) {
					mlb = parseJsonToMediaListBean(jsonResult);
					if (mlb == null) {
						mlb = new MediaListBean();            	
					}
					if (mlb.getList() == null) {
						mlb.setList(new ArrayList<MediaBean>());
					}
				}
			}
			client.getConnectionManager().shutdown();
		} catch (Exception e) {
			// Any failure is counted through addEpgsError, and the method returns whatever mlb
			// held at that point.
			SoapClient.addEpgsError();
			e.printStackTrace();
		}
		return mlb;

	}
	
	/**
	 * 批量获取节目
	 * @param ids 格式如  ["1","2","3"]
	 * @param lang 语言
	 * @return MediaListBean
	 */
	public static MediaListBean getBatchMediaList(String ids, String lang){
		MediaListBean mlb = null;
		String url = "http://"+SoapClient.getEpgs()+"/epgs/"+Parameter.getEpg()+"/media/batch/get";
        List<NameValuePair> params=new ArrayList<NameValuePair>();

        params.add(new BasicNameValuePair("ids", ids));
        params.add(new BasicNameValuePair("lang",lang));
        params.add(new BasicNameValuePair("token",SoapClient.getEpgsToken()));

        // Sends ids, lang and token as a UTF-8 form-encoded POST body. Failures are only printed,
        // without addEpgsError, and return null.
        HttpPost httpRequst = new HttpPost(url);
        Log.i(TAG, "url:"+url);
        Log.i(TAG, "params: ids = " + ids + ", lang = " + lang);

        try {
			httpRequst.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpResponse httpResponse = httpClient.execute(httpRequst);
			Log.i(TAG, "response : " + httpResponse.getStatusLine().getStatusCode());
			// Same result rule as getPackageDetailMediaList: null unless a 200 response carries a
			// non-empty body.
			if	(httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				HttpEntity entity = httpResponse.getEntity();
				InputStream inputStream = entity.getContent();
				BufferedReader br = new BufferedReader( 
						new InputStreamReader(inputStream, "utf-8")); 
				String data = "";
				StringBuffer sbResult = new StringBuffer();
				while ((data = br.readLine()) != null) { 
					sbResult.append(data); 
				}
				inputStream.close();
				String jsonResult = sbResult.toString();
				Log.i(TAG, "getBatchMedia jsonResult = " + jsonResult);
				if (jsonResult != null && !jsonResult.equals("")) {
					mlb = parseJsonToMediaListBean(jsonResult);
					if (mlb == null) {
						mlb = new MediaListBean();            	
					}
					if (mlb.getList() == null) {
						mlb.setList(new ArrayList<MediaBean>());
					}
				}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
        return mlb;
	}
	public static ArrayList<MediaBean> getPackageMedias() {
		// The shallow clone lets callers change their list without touching the cache, though the
		// MediaBean objects are shared.
		return (ArrayList<MediaBean>) mPackageMediaList.clone();
	}
	/**
	 * Runs on the handler thread; holding the class lock keeps setListener and removeListener from
	 * changing mListener during the loop.
	 */
	synchronized static void notifyPackageListDone() {
		for (MyPurchaseListener listener : mListener) {
			listener.packageMediaListDone(mPackageMediaList);
		}
	}
	public synchronized static void setListener(MyPurchaseListener listener) {
		// Null and already-registered listeners are ignored, so registering twice still gives one
		// callback.
		if (listener != null && !mListener.contains(listener)) {
			mListener.add(listener);
		}
	}
	public synchronized static void removeListener(MyPurchaseListener listener) {
		if (listener != null && mListener.contains(listener)) {
			mListener.remove(listener);
		}
	}
	/**
	 * A missing pagecount or totalcount reads as 0, and a missing list as an empty string. Any
	 * parse error returns null, which callers turn into an empty bean.
	 */
	private static MediaListBean parseJsonToMediaListBean(String json) {
		try {
			if (json == null || json.isEmpty())
				return null;
			JSONObject jo = new JSONObject(json);
			MediaListBean bean = new MediaListBean();
			bean.setPagecount(jo.optInt("pagecount"));
			bean.setTotalcount(jo.optInt("totalcount"));
			bean.setList(MediaDataUtil.parseJsonToSimpleMediaList(jo
					.optString("list")));
			return bean;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	public static void refreshPackage() {
		mRunning = true;
		// removeCallbacks before postDelayed collapses bursts: calls at 0 s and 0.5 s start a
		// single worker at 1.5 s.
		SWToast.getToast().getHandler().removeCallbacks(startPackList);
		SWToast.getToast().getHandler().postDelayed(startPackList,1000);
	}
}
