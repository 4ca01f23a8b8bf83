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

				// searchProducts sends no lang and a fixed page size of 30 (pagesize is not sent); getTopKeys
				// and getResKeys below fix top at 10 and num at 20.
				result = SearchDataUtil.searchProducts(Parameter.area,
						Parameter.dev, key, pagenum);
			}
		}

		return result;
	}

	public static List<TopSearchBean> getTopKey(int top) {
		List<TopSearchBean> result = null;
		// An empty list is non-null, so it ends the retries.
		for (int i = 0; result == null && i < 5; i++) {

			result = SearchDataUtil.getTopKeys(Parameter.lang,
					Parameter.area, Parameter.dev);
		}
		return result;
	}

	public static List<String> getReskey(String searchKey, int num) {
		List<String> result = null;
		// Returns null only if all 5 attempts fail.
		for (int i = 0; result == null && i < 5; i++) {

			result = SearchDataUtil.getResKeys(Parameter.lang, Parameter.area, Parameter.dev, searchKey);
		}
		return result;
	}
}
