package com.base.util;

import android.content.Context;
import android.text.TextUtils;

import com.jalnotor.sdk.epg.EPGBean;
import com.jalnotor.sdk.media.MediaBean;
import com.jalnotor.sdk.media.UrlBean;
import com.jalnotor.sdk.param.Parameter;
import com.jalnotor.sdk.soap.SoapClient;

public class UrlUtil {
	/**
	 * Picks the query key by protocol. p2p_proxy_hls URLs are refreshed only if they contain
	 * .m3u8?sid=, using ois_token. hls and p2p_proxy_http URLs need their own markers and use
	 * token. Any other protocol goes straight to the refresh with token. A null or empty URL is
	 * returned as given.
	 */
	public static String checkUrlToken(String url) {
		if (!TextUtils.isEmpty(url)) {
			String tokenKey = "token";
			if ("p2p_proxy_hls".equalsIgnoreCase(Parameter.getProtocol())) {
				if (!url.contains(".m3u8?sid=")) {
					return url;
				}
				tokenKey = "ois_token";
			} else if ("hls".equalsIgnoreCase(Parameter.getProtocol())) {
				if (!url.contains("?protocal=hls&user=")) {
					return url;
				}
			} else if ("p2p_proxy_http".equalsIgnoreCase(Parameter.getProtocol())) {
				if (!url.contains("/play.ts?cid=")) {
					return url;
				}
			}
			
			url = checkUrlToken(url, tokenKey);
		}
		return url;
	}
	
	/**
	 * Removes every &key=value pair, then appends the current token. For example,
	 * ...&token=abc&x=1 with token xyz becomes ...&x=1&token=xyz. The URL is unchanged if the key
	 * is absent or SoapClient has no token.
	 */
	public static String checkUrlToken(String url, String tokenKey) {
		if (!TextUtils.isEmpty(url) && url.contains(tokenKey)) {
			String token = SoapClient.getOcsToken();
			if (!TextUtils.isEmpty(token)) {
				url = url.replaceAll("&"+tokenKey+"=[^&]*", "");
				url += "&"+tokenKey+"="+token;
			}
		}
		return url;
	}
	
	/**
	 * mop url to real url str. 
	 * @param mediaBean
	 * @param urlBean
	 * @param epgBean
	 * @param shiyiSecond
	 * @param justForDlna p2p proxy protocols fall back to hls for dlna
	 * @param context not dlna set null
	 * @return http://203.0.113.44:5000/id(.m3u8,.ts)?protocal=xx...
	 */
	public static String mopUrl2RealUrl(MediaBean mediaBean, UrlBean urlBean,
			EPGBean epgBean, int shiyiSecond, boolean justForDlna, Context context) {
		return mopUrl2RealUrl(mediaBean, urlBean, epgBean, shiyiSecond, null, justForDlna, context);
	}

	/**
	 * mop url to real url str. 
	 * @param mediaBean
	 * @param urlBean
	 * @param epgBean
	 * @param shiyiSecond
	 * @param tmpProtocol null uses the configured protocol
	 * @param justForDlna p2p proxy protocols fall back to hls for dlna
	 * @param context not dlna set null
	 * @return http://203.0.113.44:5000/id(.m3u8,.ts)?protocal=xx...
	 */
	public static String mopUrl2RealUrl(MediaBean mediaBean, UrlBean urlBean,
			EPGBean epgBean, int shiyiSecond, String tmpProtocol, boolean justForDlna, Context context) {
		String urlStr = null;
		String protocol;
		if (tmpProtocol == null) {
			protocol = Parameter.getProtocol();
		} else {
			protocol = tmpProtocol;
		}

		if (mediaBean != null && urlBean != null && urlBean.getUrl() != null) {
			if (urlBean.getUrl().startsWith("mop://")) {
				String ocsHttp = SoapClient.getOcsForHttp();
				urlStr = "";
				String type = ".m3u8";
				String uid = urlBean.getUrl().substring(6);
				if (uid.charAt(0) == 'M' || uid.charAt(0) == 'm') {
					type = ".ts";
				}
				String token = SoapClient.getOcsToken();
				
				if (justForDlna && ("p2p_proxy_http".equals(protocol) || "p2p_proxy_hls".equals(protocol))) {
					protocol = "hls";	//dlna does not use p2p_proxy_http or p2p_proxy_hls
				}
				
				String bjMobIp = "";
				if (justForDlna) {
					bjMobIp = NetWorkUtil.getIP(context);
				}
				if (bjMobIp != null && bjMobIp.isEmpty()) {
				}
				// Meta 7 uses uid as sid, while other metas use the media id. ois is the part of
				// ocsHttp before the first colon.
				if (protocol.equalsIgnoreCase("p2p")) {
					if (7 == mediaBean.getMeta()) {
						urlStr = "p2p://" + uid + "?user="
								+ Parameter.getUser() + "&tid="
								+ Parameter.getTerminalId() + "&sid="
								+ uid + "&type="
								+ Parameter.getTerminalType() + "&token="
								+ token + "&ois=" + ocsHttp.split(":")[0]
								 + "&port=5000";
					} else {
						urlStr = "p2p://" + uid + "?user="
								+ Parameter.getUser() + "&tid="
								+ Parameter.getTerminalId() + "&sid="
								+ mediaBean.getId() + "&type="
								+ Parameter.getTerminalType() + "&token="
								+ token + "&ois=" + ocsHttp.split(":")[0]
								+ "&port=5000";
					}

				} else if (protocol.equalsIgnoreCase("hls")) {
					// Replacing 5001 with 5000/ turns host:5001 into host:5000/ ahead of the path.
					// Metas 5 and 6 use the media id for both path and sid, meta 7 uses uid for
					// both, and other metas put uid in the path and the media id in sid.
					if (6 == mediaBean.getMeta() || 5 == mediaBean.getMeta()) {
						urlStr = "http://"
								+ ocsHttp.replace("5001", "5000/") 
								+ mediaBean.getId() + type
								+ "?protocal=hls&user="
								+ Parameter.getUser() + "&tid="
								+ Parameter.getTerminalId() + "&sid="
								+ mediaBean.getId() + "&type="
								+ Parameter.getTerminalType() + "&token="
								+ token;
					} else if (7 == mediaBean.getMeta()) {
						urlStr = "http://"
								+ ocsHttp.replace("5001", "5000/") + uid + type
								+ "?protocal=hls&user="
								+ Parameter.getUser() + "&tid="
								+ Parameter.getTerminalId() + "&sid="
								+ uid + "&type="
								+ Parameter.getTerminalType() + "&token="
								+ token;
					} else {
						urlStr = "http://"
								+ ocsHttp.replace("5001", "5000/") + uid + type
								+ "?protocal=hls&user="
								+ Parameter.getUser() + "&tid="
								+ Parameter.getTerminalId() + "&sid="
								+ mediaBean.getId() + "&type="
								+ Parameter.getTerminalType() + "&token="
								+ token;
					}					
				} else if (protocol.equalsIgnoreCase("http")) {
					// plain http urls are returned without playseek
					return "http://" + ocsHttp.replace("5001", "5000/")
							+ uid + ".ts?protocal=http&user=" + Parameter.getUser()
							+ "&tid=" + Parameter.getTerminalId() + "&sid="
							+ mediaBean.getId() + "&type="
							+ Parameter.getTerminalType() + "&token=" + token;
				} else if (protocol.equalsIgnoreCase("p2p_proxy_http")) {
					
				}

				// An EPG range takes precedence over shiyiSecond. Its millisecond bounds are
				// divided by 1000, so 3600000 and 7200000 give &playseek=3600-7200. Otherwise a
				// positive shiyiSecond such as 30 gives &playseek=30, and zero or a negative value
				// adds nothing.
				if (epgBean != null) {
					urlStr += "&playseek=" + epgBean.getUtcMs() / 1000 + "-"
							+ epgBean.getEndUtcMs() / 1000;
				} else if (shiyiSecond > 0) {
					urlStr += "&playseek=" + shiyiSecond;
				}
			} else {
				urlStr = urlBean.getUrl();
			}
		}
		
		return urlStr;
	}
}
