/*
 * Static pass-throughs to BaseDataUtil, plus a per-id cache of tier lists that background threads
 * fill through a synchronized map.
 */
package com.cydara.v3.sdk.bps.base;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseManager{
	static Map<String,List<TierBean>> cacheMap = Collections.synchronizedMap(new HashMap<String,List<TierBean>>());

	public static Map<String, String> getLanguageMap() {			
		return BaseDataUtil.getLanguageMap();
	}
	public static Map<String, String> getDevTypeMap() {
		return BaseDataUtil.getDevTypeMap();
	}
	public static Map<String, String> getCurrencyTypeMap() {
		return BaseDataUtil.getCurrencyTypeMap();
	}
	public static List<ExchangeBean> getExchange(int source, int target) {
		return BaseDataUtil.getExchange(source, target);
	}
	public static List<TierBean> getTierList( final String currentId) {
		// On a miss this starts a fetch on a new thread and returns at once, so it may return null
		// until that thread stores its result. A null fetch result leaves the id unfilled, so the
		// next call fetches again.
		if ( cacheMap.get(currentId)==null){
			new Thread(new Runnable() {
				@Override
				public void run() {
					cacheMap.put(currentId,BaseDataUtil.getTierList(currentId));
				}
			}).start();
		}
		return cacheMap.get(currentId);
	}
}
