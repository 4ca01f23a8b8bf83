/*
 * Turns media and EPG address records into playable HTTP URLs and refreshes the token carried in
 * such URLs. mopUrl2RealUrl takes a streaming protocol from its argument or the global parameters
 * and adjusts it for casting and encryption. It then takes the host from the local proxy or from
 * the decoded HTTP server address and builds one of three query formats. The token is read from
 * SoapClient at call time, so checkUrlToken can later put a newer one into a URL that was already
 * built.
 */
package com.base.player.media;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.base.util.Util;
import com.jalnotor.sdk.epg.EPGBean;
import com.jalnotor.sdk.epg.EPGUrlBean;
import com.jalnotor.sdk.media.MediaBean;
import com.jalnotor.sdk.media.UrlBean;
import com.jalnotor.sdk.param.Parameter;
import com.jalnotor.sdk.soap.SoapClient;

import net.dortatra.sz.p2pproxy.P2pProxy;

public class UrlUtil {
	private static final String TAG = "UrlUtil";

	/**
	 * 把地址末尾带的token替换为当前的token
	 * @param url 地址
	 * @return 可能替换token后的地址
	 */
	public static String checkUrlToken(String url) {
		// Only URLs built for the current protocol are touched: proxy protocols need the sid
		// marker and use the ois_token key, hls needs the hls marker and uses token, and any other
		// protocol goes straight on with key token and no marker check.
		if (!TextUtils.isEmpty(url)) {
			String key = "token";
			if ("p2p_proxy_hls".equalsIgnoreCase(Parameter.getProtocol()) 
				|| "p2p".equalsIgnoreCase(Parameter.getProtocol())) {
				if (!url.contains(".m3u8?sid=")) {
					// 不包含本地映射的固定关键字, 并非是本地映射地址
					return url;
				}
				
				key = "ois_token";
			} else if ("hls".equalsIgnoreCase(Parameter.getProtocol())) {
				if (!url.contains("?protocal=hls&user=")) {
					// 不包含hls的固定关键字, 并非是hls地址
					return url;
				}
			}
				
			url = checkUrlToken(url, key);
		}
		
		return url;
	}

	/**
	 * 把地址中指定key的参数替换为当前的token
	 * 
	 * @param url
	 *            地址
	 * @param key
	 *            其中的参数
	 * @return 可能替换token后的地址
	 */
	public static String checkUrlToken(String url, String key) {
		// Does nothing when the key is absent or no token is available. Example with key
		// ois_token: "...m3u8?sid=7&ois_token=old" loses "&ois_token=old" and gains
		// "&ois_token=NEW".
		if (!TextUtils.isEmpty(url) && url.contains(key)) {
			String tokenTemp = SoapClient.getOcsToken();
			if (!TextUtils.isEmpty(tokenTemp)) {
				// 先去除旧的token
				url = url.replaceAll("&" + key + "=[^&]*", "");
				// 拼上新的token
				url = url + "&" + key + "=" + tokenTemp;
			}
		}
		return url;
	}

	/*
	 * 将mop地址转化为实际的播放地址. epgBean为null时播放直播, shiyiSecond大于0时作为playseek参数,
	 * justForDlna只用于投屏
	 */
	public static String mopUrl2RealUrl(boolean encrypted, MediaBean mediaBean, UrlBean urlBean, EPGBean epgBean, int shiyiSecond, boolean justForDlna,
			Context context) {
		// Same as the longer overload with a null protocol, which falls back to
		// Parameter.getProtocol().
		return mopUrl2RealUrl(encrypted, mediaBean, urlBean, epgBean, shiyiSecond, null, justForDlna, context);
	}

	public static String mopUrl2RealUrl(boolean encrypted, MediaBean mediaBean, UrlBean urlBean, EPGBean epgBean, int shiyiSecond, String protocol,
			boolean justForDlna, Context context) {

		// 流媒体协议, 为null时从参数获取
		if (protocol == null) {
			protocol = Parameter.getProtocol();
		}

		String url = "";

		// Without a media there is no sid to build the URL with, so null is returned.
		if (mediaBean == null) {
			return null;

		} else if (urlBean != null && urlBean.getUrl() != null && urlBean.getUrl().startsWith("mop://")) {
			String sid = mediaBean.getId();
			String ip = "";
			int port = 5000;
			String urlStr = "";
			String url1 = urlBean.getUrl();
			urlStr = url1.substring(6);
			String token = SoapClient.getOcsToken();

			// The protocol is settled in this order: casting turns proxy protocols into hls;
			// otherwise encryption moves hls or http onto the proxy; then an unencrypted
			// p2p_proxy_hls falls back to hls. Example: not casting, not encrypted, p2p_proxy_hls
			// ends up as hls.
			if (justForDlna) {
				// 非本地映射的情况
				if ("p2p".equals(protocol) || "p2p_proxy_http".equals(protocol)
						|| "p2p_proxy_hls".equals(protocol)) {
					// 不支持, 降级尝试
					protocol = "hls";
				}

			} else {
				// 不是投屏的场景
				if (encrypted && ("hls".equals(protocol) || "http".equals(protocol))) {
					// 由外部指定的或服务器指定的, 现在有DRM需要映射, 重新赋值
					protocol = "p2p_proxy_hls";
				}
			}

			// 直播
			if (6 == mediaBean.getMeta() || 5 == mediaBean.getMeta()) {
				// For meta 5 or 6 the path segment is the media id itself rather than the text
				// after the scheme.
				urlStr = sid;
			}

			// 没有DRM, 不进行映射
			if (protocol.equalsIgnoreCase("p2p_proxy_hls") && !encrypted) {
				protocol = "hls";
			}

			// Proxy protocols point at the local proxy; the rest use the decoded HTTP server
			// address, and keep an empty ip and port 5000 when decoding returns null.
			if (protocol.equalsIgnoreCase("p2p") || protocol.equalsIgnoreCase("p2p_proxy_hls") || protocol.equalsIgnoreCase("p2p_proxy_http")) {
				ip = P2pProxy.getProxy().getLocalIp();
				port = P2pProxy.getProxy().getLocalPort();
			} else {
				String httpServer = SoapClient.getOcsForHttp();
				Log.i(TAG, "mopUrl2RealUrl, ois = " + httpServer);
				Util.IpPort httpip_port = Util.decodeIpPort(httpServer);
				if (httpip_port != null) {
					ip = httpip_port.ip;
					port = httpip_port.port;
				}
			}

			if (protocol.equalsIgnoreCase("p2p") || protocol.equalsIgnoreCase("p2p_proxy_hls")) {
				url = "http://" + ip + ":" + port + "/" + urlStr + ".m3u8?sid=" + sid + (protocol.equalsIgnoreCase("p2p_proxy_hls") ? "&protocol=hls" : "")
						+ (encrypted ? "&drm=true" : "") + "&ois_token=" + token;
			} else if (protocol.equalsIgnoreCase("hls")) {
				String end = ".m3u8";
				// A path starting with M or m gets .ts, and any other path gets .m3u8.
				if (urlStr.charAt(0) == 'M' || urlStr.charAt(0) == 'm') {
					end = ".ts";
				}
				url = "http://" + ip + ":" + port + "/" + urlStr + end + "?protocal=hls&user=" + Parameter.getUser() + "&tid="
						+ Parameter.getTerminalId() + "&sid=" + sid + "&type=" + Parameter.getTerminalType() + "&token=" + token;
			} else if (protocol.equalsIgnoreCase("http")) {
				url = "http://" + ip + ":" + port + urlStr + ".ts?protocal=http&user=" + Parameter.getUser() + "&tid=" + Parameter.getTerminalId() + "&sid="
						+ sid + "&type=" + Parameter.getTerminalType() + "&token=" + token;
			}

			if (epgBean != null) {
				// Seek range in seconds from the EPG start and end, e.g. 3,600,000 to 7,200,000 ms
				// gives "&playseek=3600-7200". Without an EPG, a positive shiyiSecond is appended
				// as a single value, and zero or less adds nothing.
				url += "&playseek=" + epgBean.getUtcMs() / 1000 + "-" + epgBean.getEndUtcMs() / 1000;
			} else {
				if (shiyiSecond > 0) {
					url += "&playseek=" + shiyiSecond;
				}
			}
		} else {

			// When the media address is not a mop one, an EPG whose first address is mop builds
			// the URL through the same steps; only the path is cut differently.
			if (epgBean != null && epgBean.getUrls() != null && !epgBean.getUrls().isEmpty()
					&& ((EPGUrlBean) epgBean.getUrls().get(0)).getUrl().startsWith("mop://")) {
				Log.i("wsf", "epgBean.getUrls().get(0).getUrl()@@@@:" + ((EPGUrlBean) epgBean.getUrls().get(0)).getUrl());
				String sid = mediaBean.getId();
				String ip = "";
				int port = 5000;
				String urlStr = "";
				String url1 = ((EPGUrlBean) epgBean.getUrls().get(0)).getUrl();
				urlStr = url1.substring(url1.indexOf("//") + 2, url1.indexOf("?"));
				String token = SoapClient.getOcsToken();
				if (justForDlna) {
					// 非本地映射的情况
					if ("p2p".equals(protocol) || "p2p_proxy_http".equals(protocol)
							|| "p2p_proxy_hls".equals(protocol)) {
						// 不支持, 降级尝试
						protocol = "hls";
					}

				} else {
					// 不是投屏的场景
					if (encrypted && ("hls".equals(protocol) || "http".equals(protocol))) {
						// 由外部指定的或服务器指定的, 现在有DRM需要映射, 重新赋值
						protocol = "p2p_proxy_hls";
					}
				}

				// 直播
				if (6 == mediaBean.getMeta() || 5 == mediaBean.getMeta()) {
					urlStr = sid;
				}

				// 没有DRM, 不进行映射
				if (protocol.equalsIgnoreCase("p2p_proxy_hls") && !encrypted) {
					protocol = "hls";
				}

				if (protocol.equalsIgnoreCase("p2p") || protocol.equalsIgnoreCase("p2p_proxy_hls") || protocol.equalsIgnoreCase("p2p_proxy_http")) {
					ip = P2pProxy.getProxy().getLocalIp();
					port = P2pProxy.getProxy().getLocalPort();
				} else {
					String httpServer = SoapClient.getOcsForHttp();
					Log.i(TAG, "mopUrl2RealUrl, ois = " + httpServer);
					Util.IpPort httpip_port = Util.decodeIpPort(httpServer);
					if (httpip_port != null) {
						ip = httpip_port.ip;
						port = httpip_port.port;
					}
				}

				Log.i("wsf", "qqqq:" + urlStr);
				if (protocol.equalsIgnoreCase("p2p") || protocol.equalsIgnoreCase("p2p_proxy_hls")) {
					url = "http://" + ip + ":" + port + "/" + urlStr + ".m3u8?sid=" + sid + (protocol.equalsIgnoreCase("p2p_proxy_hls") ? "&protocol=hls" : "")
							+ (encrypted ? "&drm=true" : "") + "&ois_token=" + token;
				} else if (protocol.equalsIgnoreCase("hls")) {
					String end = ".m3u8";
					if (urlStr.charAt(0) == 'M' || urlStr.charAt(0) == 'm') {
						end = ".ts";
					}
					url = "http://" + ip + ":" + port + "/" + urlStr + end + "?protocal=hls&user=" + Parameter.getUser() + "&tid="
							+ Parameter.getTerminalId() + "&sid=" + sid + "&type=" + Parameter.getTerminalType() + "&token=" + token;
				} else if (protocol.equalsIgnoreCase("http")) {
					url = "http://" + ip + ":" + port + urlStr + ".ts?protocal=http&user=" + Parameter.getUser() + "&tid=" + Parameter.getTerminalId() + "&sid="
							+ sid + "&type=" + Parameter.getTerminalType() + "&token=" + token;
				}

				if (epgBean != null) {
					url += "&playseek=" + epgBean.getUtcMs() / 1000 + "-" + epgBean.getEndUtcMs() / 1000;
				} else {
					if (shiyiSecond > 0) {
						url += "&playseek=" + shiyiSecond;
					}
				}

			} else {
				// Otherwise the media address is returned unchanged.
				url = urlBean.getUrl();
			}
		}
		return url;
	}

}
