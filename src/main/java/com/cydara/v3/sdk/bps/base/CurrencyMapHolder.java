/*
 * Lazily creates a singleton and fills the shared currency map in the background. The load runs
 * CurrencyMapLoader on the io scheduler and hands the map to CurrencyMapSubscriber on the Android
 * main thread. getInstance returns before that load finishes, so the map may still be empty.
 */
package com.cydara.v3.sdk.bps.base;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class CurrencyMapHolder {

	private CurrencyMapHolder() {
	}


	static Map<String, String> currencyMap = new HashMap<String, String>();

	private static CurrencyMapHolder instance;

	public static CurrencyMapHolder getInstance() {
		if (instance == null)
			instance = new CurrencyMapHolder();
		// Every call that finds the map empty starts another load, because nothing tracks a load
		// already in flight.
		if (currencyMap.size() == 0) {
			loadCurrencyMap();
		}
		return instance;
	}

	public static void reload() {
		loadCurrencyMap();
	}

	private static void loadCurrencyMap() {
		Observable.just(0)
				.subscribeOn(Schedulers.io())
				.map(new CurrencyMapLoader())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new CurrencyMapSubscriber());
	}
}
