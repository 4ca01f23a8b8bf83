/*
 * A lazily created singleton holding a currency-type map. The map is fetched from BaseDataUtil on
 * an io thread and copied into a static map on the Android main thread.
 */
package com.cydara.v3.sdk.bps.base;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CurrencyNum {

	private static CurrencyNum currencyNum;
	private CurrencyNum(){

	}
	private static Map<String,String> areaMap = new HashMap<>();
	public static CurrencyNum getInstance(){
		if ( currencyNum == null )
			currencyNum = new CurrencyNum();
		// This reloads whenever the map is still empty, so calls to getInstance keep starting
		// fetches until one fills it.
		if (areaMap.size()==0)
		getData();
		return currencyNum;
	}
	public void init(){
		getData();
	}
	private static void getData(){
		Observable.just(0)
				.subscribeOn(Schedulers.io())
				.map(new Func1<Integer, Map<String, String>>() {
					@Override
					public Map<String, String> call(Integer i) {
						return BaseDataUtil.getCurrencyTypeMap();
					}
				}).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<Map<String, String>>() {
					@Override
					public void call(Map<String, String> map) {
						// A null result keeps the earlier entries.
						if (map!=null){
							areaMap.clear();
							areaMap.putAll(map);
						}
					}
				});	
	}
	
	/**
	 * This returns null before the first load completes, or for an unknown num.
	 */
	public String getArea(String num){
		return areaMap.get(num);
	}
}
