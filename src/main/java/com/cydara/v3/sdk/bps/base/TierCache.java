/*
 * Caches tier lists per destination in a synchronized map and passes currency-map requests through
 * to BaseDataUtil without caching them.
 */
package com.cydara.v3.sdk.bps.base;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TierCache {

	/**
	 * On a miss it starts a TierLoadTask thread and returns null at once. The list shows up on a
	 * later call once stored, and a failed load stores null, so the next call retries.
	 */
	public static List< TierBean > getTierList(String dst) {
		if (tierMap.get(dst) == null) {
			new Thread(new TierLoadTask(dst)).start();
		}

		return tierMap.get(dst);
	}

	public static Map< String, String > getCurrencyTypeMap() {
		return BaseDataUtil.getCurrencyTypeMap();
	}

	static Map< String, List< TierBean > > tierMap = Collections.synchronizedMap(new HashMap< String, List< TierBean > >());
}
