package com.cydara.v3.sdk.bps.search;

import com.cydara.v3.sdk.parameter.Parameter;

import java.util.List;

public class SearchMananger {
	public static SearchResultBean tsearch(String key, int pagenum, int pagesize) {

		SearchResultBean result = null;
		if (key != null) {
			// Tries up to 5 times, stopping at the first non-null result. A null key skips the
			// request and returns null.
			for (int i = 0; result == null && i < 5; i++) {

				// lang 0 makes tsearch omit the lang parameter.
				result = SearchDataUtil.tsearch(1, 0, Parameter.area,
						Parameter.dev, key, pagenum, pagesize, null, 0, 0);
			}
		}

		return result;
	}

	public static List<TopSearchBean> getTopKey(int top) {
		List<TopSearchBean> result = null;
		// An empty list is non-null, so it ends the retries.
		for (int i = 0; result == null && i < 5; i++) {

			result = SearchDataUtil.getTopKey(1, Parameter.lang,
					Parameter.area, Parameter.dev, top, null, null);
		}
		return result;
	}

	public static List<String> getReskey(String searchKey, int num) {
		List<String> result = null;
		// Returns null only if all 5 attempts fail.
		for (int i = 0; result == null && i < 5; i++) {

			result = SearchDataUtil.getReskey(1, Parameter.lang, Parameter.area, Parameter.dev, num, null, searchKey);
		}
		return result;
	}
}
