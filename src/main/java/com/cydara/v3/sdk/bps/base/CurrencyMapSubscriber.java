/*
 * Copies a loaded map into the holder's shared map on delivery; a null result from a failed fetch
 * keeps the old entries.
 */
package com.cydara.v3.sdk.bps.base;

import java.util.Map;

import rx.functions.Action1;

final class CurrencyMapSubscriber implements Action1<Object> {
	@Override
	public final void call(Object currencyMap) {
		if(currencyMap != null) {
			CurrencyMapHolder.currencyMap.clear();
			CurrencyMapHolder.currencyMap.putAll((Map<String, String>) currencyMap);
		}
	}
}
