package news.utils;

import com.cydara.v3.sdk.util.ResultBean;

public class HttpUtil {

	/**
	 * GETs url and returns the response body; null on a failed request or a non-2xx status.
	 */
	public static String get(String url) {
		ResultBean bean = com.cydara.v3.sdk.util.HttpUtil.httpGet(url);
		return bean == null ? null : bean.result;
	}
}
