/*
 * Builds and patches playback URLs for the media SDK. The one-argument checkUrlToken decides, from
 * the globally set protocol and marker substrings in the URL, whether the URL has a token
 * parameter to refresh and under which name; the two-argument version removes that parameter and
 * appends the current OCS token. mopUrl2RealUrl builds a play URL from the media and URL beans,
 * the OCS server address and the terminal parameters, using the caller's protocol or the global
 * one, and adds a playseek window for an EPG item or a resume offset.
 */
package com.jalnotor.wlsdk;

import android.content.Context;
import android.text.TextUtils;

import com.jalnotor.sdk.epg.EPGBean;
import com.jalnotor.sdk.media.MediaBean;
import com.jalnotor.sdk.media.UrlBean;
import com.jalnotor.sdk.param.Parameter;
import com.jalnotor.sdk.soap.SoapClient;

/**
 * url工具类
 */
public class UrlUtil {
	
	/**
	 * Null or empty input is returned unchanged. For p2p_proxy_hls, only URLs containing
	 * ".m3u8?sid=" are patched, under the name ois_token; hls needs "?protocal=hls&user=" and
	 * p2p_proxy_http needs "/play.ts?cid="; any other protocol goes straight to replacing "token".
	 */
	public static String checkUrlToken(String url) {
		if (!TextUtils.isEmpty(url)) {
			String sToKen = "token";
			//用ocstoken替换url中的token
			if ("p2p_proxy_hls".equalsIgnoreCase(Parameter.getProtocol())){
				 if (url.contains(".m3u8?sid="))
                     sToKen = "ois_token";
				 else
					 return url;
			} else if ("hls".equalsIgnoreCase(Parameter.getProtocol())) {
				if (!url.contains("?protocal=hls&user="))
					return url;
			} else if ("p2p_proxy_http".equalsIgnoreCase(Parameter.getProtocol())) {
				if (!url.contains("/play.ts?cid="))
					return url;
			}
			
			url = checkUrlToken(url, sToKen);
		}
		return url;
	}

	/***
	 * 替换token
	 * @param url
	 * @param token 要替换的参数名
	 * @return
	 */
	public static String checkUrlToken(String url, String token) {
		// The name check is a plain substring test on the whole URL.
		if (!TextUtils.isEmpty(url) && url.contains(token)) {
			
			String sToken = SoapClient.getOcsToken();
            // With no OCS token available, the URL is returned as it is.
            if (!TextUtils.isEmpty(sToken)) {
                // Every "&name=value" up to the next '&' is removed and a fresh pair is appended
                // at the end, e.g. "a?x=1&token=old&y=2" with OCS token "N" gives
                // "a?x=1&y=2&token=N"; a pair right after '?' is not matched because the pattern
                // needs a leading '&'.
                url = url.replaceAll("&"+token+"=[^&]*", "");
                url = url + "&" + token + "=" + sToken;
            }
		}
		return url;
	}
	
	public static String mopUrl2RealUrl(MediaBean mopBean, UrlBean uriBean, EPGBean epgBean, int pauseSec, boolean mIsActionDlna, Context context) {
		// Passing a null protocol makes the full version use the global protocol.
		return mopUrl2RealUrl(mopBean, uriBean, epgBean, pauseSec, null, mIsActionDlna, context);
	}
	
	/***
	 * 
	 * @param mopBean
	 * @param uriBean
	 * @param epgBean
	 * @param pauseSec
	 * @param protocol
	 * @param mIsActionDlna 投屏或推荐其他设备播放时，本地代理协议改用hls
	 * @param context
	 * @return
	 */
	public static String mopUrl2RealUrl(MediaBean mopBean, UrlBean uriBean, EPGBean epgBean, int pauseSec, String protocol, boolean mIsActionDlna, Context context) {
		
		if (TextUtils.isEmpty(protocol)) {
			protocol = Parameter.getProtocol();
		}
		String uri = null;
		if (mopBean != null && uriBean != null) {
			String sOisIp = SoapClient.getOcsForHttp();
			String sUrl = "";
			String sStreamType = ".m3u8";
			// The first six characters are cut off the bean's URL, and a remainder starting with M
			// or m switches the stream suffix from .m3u8 to .ts.
			String rtspUrl = uriBean.getUrl().substring(6);// 去掉协议头
			if (rtspUrl.charAt(0) == 'M' || rtspUrl.charAt(0) == 'm') {
				sStreamType = ".ts";
			}
			String token = SoapClient.getOcsToken();
			
			//投屏或推荐其他终端的使用ocs的并且是本地场景的协议
			if (mIsActionDlna && ("p2p_proxy_http".equals(protocol) || "p2p_proxy_hls".equals(protocol))) {
				// When casting to another device, both local proxy protocols are replaced with
				// hls.
				protocol = "hls";
			}
			
			// For p2p, meta 7 uses the stripped URL as the sid, and other meta values use the
			// media id; the ois value is the OCS address before its first ':'.
			if (protocol.equalsIgnoreCase("p2p")) {
				// P2P://sid?user=xxx&tid=xxx&sid=xxx&type=1&port=xxx
				if (7 == mopBean.getMeta()) {
					sUrl = "p2p://" + rtspUrl + "?user=" + Parameter.getUser() + "&tid=" + Parameter.getTerminalId()
							+ "&sid=" + rtspUrl + "&type=" + Parameter.getTerminalType() + "&token="+ token +"&ois=" + sOisIp.split(":")[0]
							+ "&port=5000";
				} else {
					sUrl = "p2p://" + rtspUrl + "?user=" + Parameter.getUser() + "&tid=" + Parameter.getTerminalId()
							+ "&sid=" + mopBean.getId() + "&type=" + Parameter.getTerminalType() + "&token="+ token +"&ois=" + sOisIp.split(":")[0]
							+ "&port=5000";
				}
			} else if (protocol.equalsIgnoreCase("hls")) {
				if (6 == mopBean.getMeta() || 5 == mopBean.getMeta()) {
					// The OCS address has "5001" replaced with "5000/", so "host:5001" becomes
					// "host:5000/". Meta 5 or 6 put the media id in both the path and the sid,
					// meta 7 puts the stripped URL in both, and any other meta value uses the
					// stripped URL in the path and the media id as the sid.
					sUrl = "http://" + sOisIp.replace("5001", "5000/") + mopBean.getId() + sStreamType
							+ "?protocal=hls&user=" + Parameter.getUser() + "&tid=" + Parameter.getTerminalId()
							+ "&sid=" + mopBean.getId() + "&type=" + Parameter.getTerminalType() + "&token="+ token;
				} else if (7 == mopBean.getMeta()) {
					sUrl = "http://" + sOisIp.replace("5001", "5000/") + rtspUrl + sStreamType
							+ "?protocal=hls&user=" + Parameter.getUser() + "&tid=" + Parameter.getTerminalId()
							+ "&sid=" + rtspUrl + "&type=" + Parameter.getTerminalType() + "&token="+ token;
				} else {
					sUrl = "http://" + sOisIp.replace("5001", "5000/") + rtspUrl + sStreamType
							+ "?protocal=hls&user=" + Parameter.getUser() + "&tid=" + Parameter.getTerminalId()
							+ "&sid=" + mopBean.getId() + "&type=" + Parameter.getTerminalType() + "&token="+ token;
				}
			} else if (protocol.equalsIgnoreCase("http")) {
				sUrl = "http://" + sOisIp.replace("5001", "5000/") + rtspUrl + ".ts" + "?protocal=http&user="
						+ Parameter.getUser() + "&tid=" + Parameter.getTerminalId() + "&sid=" + mopBean.getId()
						+ "&type=" + Parameter.getTerminalType() + "&token="+ token;
				// The http form always ends in .ts and returns here, so it never gets a playseek
				// parameter.
				return sUrl;
			} else if (protocol.equalsIgnoreCase("p2p_proxy_http")) {
				
			}
            // An EPG item adds its window in seconds as "start-end", e.g. 1000000 ms to 4600000 ms
            // gives "&playseek=1000-4600"; otherwise a positive pauseSec is added on its own, and
            // zero or less adds nothing.
            if (epgBean != null) {
                sUrl = sUrl + "&playseek=" + (epgBean.getUtcMs() / 1000) + "-" + (epgBean.getEndUtcMs() / 1000);
            } else if (pauseSec > 0) {
            	sUrl = sUrl + "&playseek=" + pauseSec;
            }
			uri = sUrl;
		}
		// Null when either the media bean or the URL bean is null.
		return uri;
	}
	
}
