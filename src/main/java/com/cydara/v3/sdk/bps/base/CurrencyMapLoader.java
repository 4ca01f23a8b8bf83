/*
 * Rx map step that ignores its input and fetches the currency map, which is null on failure.
 */
package com.cydara.v3.sdk.bps.base;

import rx.functions.Func1;

final class CurrencyMapLoader implements Func1 {
	@Override
	public final Object call(Object obj) {
		return TierCache.getCurrencyTypeMap();
	}
}
