/*
 * Static helpers for live streaming from the device: an API-level check, the camera's supported
 * preview sizes, the upload address built from a start response, and an HTTP upload of a cover
 * image. The methods share no state; getUploadUrl and the upload read global SDK parameters for
 * the user and the configured protocol.
 */
package com.jalnotor.wlsdk;

import android.hardware.Camera;
import android.os.Build;
import android.util.Log;

import com.jalnotor.sdk.param.DefaultParam;
import com.jalnotor.sdk.param.Parameter;
import com.jalnotor.sdk.soap.SoapBase;
import com.jalnotor.sdk.soap.SoapClient;
import com.jalnotor.sdk.util.HttpHelper;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;

/**
 * 直播工具类
 */
public class WlUtil {
	
	private static final String TAG = "WlUtil";
	
	/**
	 * 当前系统版本是否支持直播
	 * @return
	 */
	public static boolean isMobileSupport(){
		boolean bSupport = false;
		// Live streaming is reported as supported from API level 16 upward.
		if (Build.VERSION.SDK_INT >= 16) {
			bSupport = true;
		}
		Log.i(TAG, "isMobileSupport = " + bSupport);
		return bSupport;
	}
	
	/**
	 * 返回当前摄像头支持的视频分辨率
	 * @return
	 */
	public static List<Size> getSupportedSizes(boolean mIsCameraFront) {
		List<Size> supportedSizes = new ArrayList<Size>();
		// Any failure while opening or querying the camera is printed and swallowed, so callers
		// get whatever was collected, possibly an empty list.
		try {
			Camera camera = Camera.open(mIsCameraFront ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK);
			Camera.Parameters parameters = camera.getParameters();
			List<Camera.Size> supportedSizeList = parameters.getSupportedPreviewSizes();
			if (supportedSizeList != null && supportedSizeList.size() > 0) {
				for (int i = 0; i < supportedSizeList.size(); i ++) {
					supportedSizes.add(new Size(supportedSizeList.get(i).width, supportedSizeList.get(i).height));
				}
			}
			camera.release();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return supportedSizes;
	}

	/**
	 * 生成上传地址
	 * @param responsestart 直播start返回参数
	 * @return
	 */
	public static String getUploadUrl(SoapClient.MiniStartResponse responsestart) {
		if (responsestart != null) {
			Log.i(TAG, "getUploadUrl, wlid = " + responsestart.wlId + ", cdsip = " + responsestart.cdsIP + ", cdsport = " + responsestart.cdsPort + ", protocol = " + DefaultParam.MINI_PROTOCOL);
			// Protocols are compared by getValue; HTTP, P2p and RTMP build the same
			// "ip:port/wlId?uid=...&timestamp=..." form with their own scheme, and any other
			// protocol or a null response gives null.
			if (SoapBase.MiniProtocol.HTTP.getValue() == DefaultParam.MINI_PROTOCOL.getValue()) {

						return  "http://" + responsestart.cdsIP + ":" + responsestart.cdsPort + "/" + responsestart.wlId
								+ "?uid=" + Parameter.getUser() + "&timestamp=" + responsestart.timeStamp;


			} else if (SoapBase.MiniProtocol.P2p.getValue() == DefaultParam.MINI_PROTOCOL.getValue()) {

						return  "p2p://" + responsestart.cdsIP + ":" + responsestart.cdsPort + "/" + responsestart.wlId
							+ "?uid=" + Parameter.getUser() + "&timestamp=" + responsestart.timeStamp;

			} else if (SoapBase.MiniProtocol.RTMP.getValue() == DefaultParam.MINI_PROTOCOL.getValue()) {

						return "rtmp://" + responsestart.cdsIP + ":" + responsestart.cdsPort + "/" + responsestart.wlId
								+ "?uid=" + Parameter.getUser() + "&timestamp=" + responsestart.timeStamp;
			} else {
				Log.e(TAG, "getUploadUrl, error ,protocol = " + DefaultParam.MINI_PROTOCOL.getValue());
			}
		} else {
			Log.e(TAG, "getUploadUrl, error ,res = null");
		}
		
		return null;
	}
	
	/**
	 * 上传封面
	 * @param url
	 * @param filePath
	 * @return
	 */
	public static SoapClient.SoapResponse uploadCoverImage(String url, String filePath) {
		SoapClient.SoapResponse res = null;
		HttpHelper httpHelper = new HttpHelper(30000);
		try {
			Log.i(TAG, "uploadCoverImage() url = " + url + ", filePath = " + filePath);
			httpHelper.connect();
			
			Map<String, String> param = null;
			
			// The file is posted as the form field "image" with content type image/jpg and no
			// extra parameters.
			HttpResponse response = httpHelper.doPostFile(url, param, filePath, "image", "image/jpg");
			
			// The response object is created only after the post returns, so an exception gives
			// null, while a non-200 status gives an object with the status code and no body.
			res = new SoapClient.SoapResponse();
			res.statusCode = response.getStatusLine().getStatusCode();
			Log.i(TAG, "uploadCoverImage() StatusCode = " + res.statusCode);
			if (res.statusCode == 200) {
				// The body is decoded as UTF-8 and its lines are joined without line breaks.
				StringBuffer sbResult = new StringBuffer();
				String line;
				InputStream in = response.getEntity().getContent();
	            BufferedReader br = new BufferedReader(new InputStreamReader(in, "utf-8"));
	            while (null != (line = br.readLine())) {
	                sbResult.append(line);
	            }
				in.close();
				
				res.body = sbResult.toString();
	            
	            Log.i(TAG, "uploadCoverImage() jsonResult = " + res.body);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			// Disconnect runs on success and on failure, and its own errors are only printed.
			try {
				httpHelper.disconnect();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return res;
	}
	
}
