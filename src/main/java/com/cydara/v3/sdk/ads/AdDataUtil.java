/*
 * Builds ad requests against the ads service, parses the JSON reply into AdBean, AdItemBean and
 * AdContentBean objects, and turns a clicked ad into an Activity launch. requestAds walks
 * ParameterManager.adsServerList and sets the shared ParameterManager.adsServer before each call
 * to requestAdsWithParams, which reads that field to build its URL. fetchAd builds the same base
 * URL against whichever server is current at the time. Both pass a successful body to parseAdBean,
 * which may overwrite ParameterManager.imageCacheUrl before parseAdContent reads it to resolve
 * relative image and ams links. openAdIntent then chooses a screen from a content's clickmeta.
 */
package com.cydara.v3.sdk.ads;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.base.util.TimeUtils;
import com.base.util.Util;
import com.hk.cydara.anywhere.main.ad.AdActivity;
import com.hk.cydara.anywhere.main.hunter.HunterActivity;
import com.hk.cydara.anywhere.main.player.SimplePlayerActivity;
import com.hk.cydara.anywhere.main.player.VodDetailActivity;
import com.hk.cydara.anywhere.main.vod.RecreationChildActivity;
import com.cydara.v3.sdk.bps.base.BaseDataUtil;
import com.cydara.v3.sdk.bps.freeApi.CategoryBean;
import com.cydara.v3.sdk.bps.product.ProductBean;
import com.cydara.v3.sdk.oms.LogManager;
import com.cydara.v3.sdk.parameter.ParameterManager;
import com.cydara.v3.sdk.parameter.ParameterStore;
import com.cydara.v3.sdk.util.HttpClientUtil;
import com.cydara.v3.sdk.util.ResultBean;
import com.welmetor.eerf.CategoryActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class AdDataUtil {

	/**
	 * Missing numeric fields default to 0 and missing strings to an empty string through the opt
	 * getters, so a sparse reply still yields a bean.
	 */
	private static AdBean parseAdBean(JSONObject jsonObject) {
		AdBean bean = new AdBean();
		bean.rid = jsonObject.optInt("rid");
		bean.nai = jsonObject.optLong("nai");
		bean.cnt = jsonObject.optInt("cnt");
		// optString gives an empty string rather than null when mode is absent, so toLowerCase
		// always has a string to work on.
		bean.mode = jsonObject.optString("mode").toLowerCase();
		bean.adServer = jsonObject.optString("adserv");
		bean.prefixServer = jsonObject.optString("prefix");
		// The prefix is written to the shared image cache URL before any ad content is parsed, so
		// the relative links in this same reply resolve against it.
		if (!TextUtils.isEmpty(bean.prefixServer)) {
			ParameterManager.imageCacheUrl = bean.prefixServer;
		}

		JSONArray jsonArray = jsonObject.optJSONArray("ads");
		// With no ads array, adItemBeanList is not assigned here, which is why
		// AdService.getAdContents checks it for null.
		if (jsonArray != null) {
			bean.adItemBeanList = new ArrayList<AdItemBean>();
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject obj = jsonArray.optJSONObject(i);
				// Entries that are not JSON objects are skipped.
				if (obj != null) {
					AdItemBean adItemBean = new AdItemBean();
					adItemBean.id = obj.optLong("id");
					JSONObject titleObj = obj.optJSONObject("title");
					if (titleObj != null) {
						// The title map always gets these five language keys, and a language
						// absent from the reply is stored as an empty string.
						adItemBean.title = new HashMap<String, String>();
						adItemBean.title.put("zh-Hans",
								titleObj.optString("zh-Hans"));
						adItemBean.title.put("zh-hant",
								titleObj.optString("zh-hant"));
						adItemBean.title.put("en", titleObj.optString("en"));
						adItemBean.title.put("vi", titleObj.optString("vi"));
						adItemBean.title.put("th", titleObj.optString("th"));
					}
					adItemBean.alias = obj.optString("alias");
					adItemBean.type = obj.optInt("type");
					adItemBean.size = obj.optString("size");
					adItemBean.prior = obj.optInt("prior");
					adItemBean.du = obj.optInt("du");
					adItemBean.per = obj.optInt("per");
					adItemBean.style = obj.optInt("style");
					adItemBean.pos = obj.optInt("pos");
					adItemBean.clickMeta = obj.optInt("clickmeta");
					adItemBean.clickUri = obj.optString("click");
					adItemBean.tip = obj.optString("tip");

					JSONArray contentArray = obj.optJSONArray("content");
					if (contentArray != null) {
						adItemBean.content = new ArrayList<AdContentBean>();
						for (int j = 0; j < contentArray.length(); j++) {
							// A null entry in the content array is added as a null element,
							// because parseAdContent returns null for it.
							adItemBean.content.add(parseAdContent(contentArray
									.optJSONObject(j)));
						}
					}
					bean.adItemBeanList.add(adItemBean);
				}
			}
		}
		Log.i("AdDataUtil", "adBean:" + bean.toString());
		return bean;
	}

	/**
	 * Tries each configured ads server in turn and remembers the first one
	 * that answers successfully.
	 */
	public static AdResultBean requestAds(int adt, int recommId, String layout,
			String pos, String paramName, String paramValue, String freecats,
			String mode) {

		// Stays null if the server list is null or empty; otherwise it holds the last attempt, so
		// when every server fails the caller gets the last server's failure or null, and adsServer
		// is left at the last server tried.
		AdResultBean resultBean = null;
		if (ParameterManager.adsServerList != null
				&& ParameterManager.adsServerList.length > 0) {

			for (int i = 0; i < ParameterManager.adsServerList.length; i++) {
				// This must be set before the call, because requestAdsWithParams builds its URL
				// from this shared field.
				ParameterManager.adsServer = ParameterManager.adsServerList[i];
				resultBean = requestAdsWithParams(adt, recommId, layout, pos,
						paramName, paramValue, freecats, mode);
				if (resultBean != null && resultBean.success) {
					ParameterStore.getInstance().setAdsServer(
							ParameterManager.adsServer);
					break;
				}
			}
		}

		return resultBean;
	}

	/**
	 * Makes one attempt against the current adsServer, with no server rotation and no layout, pos
	 * or param options. Any non-null mode, even an empty one, is appended verbatim, so it must
	 * carry its own leading ampersand.
	 */
	public static AdResultBean fetchAd(int adt, String mode) {
		String path = ParameterStore.getInstance().getParameter("asn2");
		String get = ParameterManager.backend("https://" + ParameterManager.adsServer)
				+ "/ads/asn/get?asn=" + path + "&adt=" + adt + "&tty="
				+ ParameterManager.terminalType + "&rid=0&nai=0&cnt=100"
				+ "&area=" + ParameterManager.area;

		if (mode != null && !mode.equals("")) {
			get += mode;
		} else if (mode != null) {
			get += mode;
		}
		Log.i("AdDataUtil", "getAd get:" + get);

		String apiName = "/ads/asn/get";
		ResultBean requestResultBean = HttpClientUtil.fetchResult(get);

		if (requestResultBean != null) {
			Log.i("AdDataUtil", "getAd result:" + requestResultBean.toString());
			AdResultBean resultBean = new AdResultBean();
			resultBean.success = requestResultBean.success;
			// If the body is not valid JSON, the result still reports success but adBean stays
			// null; the exception is only printed.
			if (resultBean.success) {
				try {
					JSONObject jsonObject = new JSONObject(
							requestResultBean.result);
					resultBean.adBean = parseAdBean(jsonObject);
					LogManager.logApi(apiName, get, " successful!", 200);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				// On failure the server's code and raw body are copied so the caller can inspect
				// them.
				resultBean.code = requestResultBean.code;
				resultBean.result = requestResultBean.result;
				LogManager.logApi(apiName, get, " fail!", -1);
			}
			return resultBean;
		} else {
			// Returns null when the HTTP layer gives no result at all, which callers treat
			// separately from a failed result.
			Log.e("AdDataUtil", "getAd() response null！ Check errcode.");
			return null;
		}
	}

	/**
	 * Chooses a screen from the string clickmeta. Codes 1 and 4 open AdActivity with the whole
	 * bean, 2 plays click as a URL, 3 hands it to Util.openUrl, 5 opens a product, 8 and any
	 * unknown code open a category, 9 opens HunterActivity, and 0 does nothing. A null bean is
	 * ignored.
	 */
	public static void openAdIntent(AdContentBean contentBean, Context context) {
		if (contentBean != null) {
			Log.i("AdDataUtil", "adIntentTo: meta = " + contentBean.clickmeta);
			switch (contentBean.clickmeta) {
			case "1":
				Intent intent1 = new Intent(context, AdActivity.class);
				intent1.putExtra("bean", contentBean);
				context.startActivity(intent1);
				break;
			case "2":
				String click2 = contentBean.click;
				if (click2 != null) {
					Intent intent2 = new Intent(context,
							SimplePlayerActivity.class);
					intent2.putExtra("url", click2);
					context.startActivity(intent2);
				}
				break;
			case "3":
				Util.openUrl(context, contentBean.click);
				break;
			case "4":
				Intent intent4 = new Intent(context, AdActivity.class);
				intent4.putExtra("bean", contentBean);
				context.startActivity(intent4);
				break;
			case "5":
				if (!TextUtils.isEmpty(contentBean.click)) {
					final ProductBean bean = new ProductBean();
					if (contentBean.click.contains("?")) {
						// For example, "12345?mtype=2" gives arr[0] "12345" as the media and
						// product id and arr[1] "mtype=2". substring(6) drops the first six
						// characters, "mtype=", leaving 2, so the query has to begin with mtype=
						// followed only by digits.
						String[] arr = contentBean.click.split("\\?");
						if (arr != null && arr.length > 1) {
							if (arr[1].contains("mtype=")
									&& arr[1].length() > 6) {
								int mtype = Integer
										.valueOf(arr[1].substring(6));
								if (mtype == 2) {
									// mtype 2 opens VodDetailActivity with column 1 and media type
									// 2.
									bean.column_id = 1L;
									bean.media_type = 2;
									bean.mid = arr[0];
									bean.pid = arr[0];
									Intent intentMedia = new Intent(context,
											VodDetailActivity.class);
									intentMedia.putExtra("bean", bean);
									context.startActivity(intentMedia);
								}

								else if (mtype == 1) {

									// mtype 1 first needs the product detail, so ProductFetcher
									// looks it up on the io scheduler and LivePlayerLauncher
									// starts the player on the main thread.
									Observable
											.just(0)
											.subscribeOn(Schedulers.io())
											.map(new ProductFetcher(arr))
											.observeOn(AndroidSchedulers.mainThread())
											.subscribe(
													new LivePlayerLauncher(
															contentBean,
															context));
								}

								else {
									// Any other mtype opens RecreationChildActivity with the bean
									// as it was created, with none of its fields set.
									Intent intentRecreation = new Intent(
											context,
											RecreationChildActivity.class);
									Bundle b = new Bundle();
									b.putSerializable("product", bean);
									intentRecreation.putExtras(b);
									context.startActivity(intentRecreation);
								}
							}
						}
					}
				}
				break;
			case "8":
				CategoryBean cb8 = new CategoryBean();
				cb8.id = contentBean.click;
				// Marks the category as having no subcategories; case 9 leaves this field unset.
				cb8.has_subcategory = 0;
				String tip = contentBean.tip;
				if (tip.contains("&")) {
					String[] arr = tip.split("&");
					for (String s : arr) {
						s.contains("voteid");
					}
				}
				Intent intent8 = new Intent(context, CategoryActivity.class);
				intent8.putExtra("bean", cb8);
				context.startActivity(intent8);
				break;
			case "9":
				CategoryBean cb9 = new CategoryBean();
				cb9.id = contentBean.click;
				Intent intent9 = new Intent(context, HunterActivity.class);
				intent9.putExtra("bean", cb9);
				context.startActivity(intent9);
				break;
			case "0":
				break;
			default:
				// Unknown codes are handled the same way as code 8.
				CategoryBean cb = new CategoryBean();
				cb.id = contentBean.click;
				cb.has_subcategory = 0;
				String tip1 = contentBean.tip;
				if (tip1.contains("&")) {
					String[] arr = tip1.split("&");
					for (String s : arr) {
						s.contains("voteid");
					}
				}
				Intent intent0 = new Intent(context, CategoryActivity.class);
				intent0.putExtra("bean", cb);
				context.startActivity(intent0);
				break;
			}
		}
	}

	/**
	 * Returns null for a null entry. Otherwise it resolves the item and click links against the
	 * current servers and splits the tip string into key/value settings.
	 */
	private static AdContentBean parseAdContent(JSONObject jsonObject) {
		String click = null;
		if (jsonObject != null) {
			AdContentBean contentBean = new AdContentBean();
			String item = jsonObject.optString("item");
			if (item != null) {
				if (!item.startsWith("https://")
						&& !item.startsWith("DFP=http://")
						&& !item.startsWith("http://") && item.contains("//")) {
					String realurl = null;
					realurl = ParameterManager.imageCacheUrl;
					if (item.length() > 6) {
						realurl += item.substring(6);
					}
					item = realurl;
					Log.i("AdDataUtil", "realurl:" + item);
				}
			}
			contentBean.item = item;
			contentBean.clickmeta = jsonObject.optString("clickmeta");
			click = jsonObject.optString("click");
			if (click != null) {
				// Web links are kept unchanged and only logged.
				if (click.startsWith("http") || click.startsWith("www")) {
					Log.i("AdDataUtil", "web url:" + click);
				} else if (click.startsWith("bps")) {
					String realurl = null;
					realurl = BaseDataUtil.getBpsUrl();
					if (click.length() > 6) {
						realurl = click.substring(6);
						Log.i("AdDataUtil", "bps pid:" + realurl);
					}
					click = realurl;
				} else if (click.startsWith("ams")) {
					String realurl = null;
					realurl = ParameterManager.imageCacheUrl;
					if (click.length() > 6) {
						realurl += click.substring(6);
					}
					click = realurl;
					Log.i("AdDataUtil", "ams url:" + click);
				}
			}

			contentBean.click = click;
			contentBean.tip = jsonObject.optString("tip");
			// For example, the tip "t=1&o=0&adSize=320x50&epi=3" fills tipMap with four entries,
			// adds 3 to epiList, and later sets width 320 and height 50.
			if (!TextUtils.isEmpty(contentBean.tip)) {
				if (contentBean.tip.contains("&")) {
					String[] arr = contentBean.tip.split("&");
					contentBean.tipMap = new HashMap<String, String>();
					for (String s : arr) {
						if (s.contains("=")) {
							String[] arrTip = s.split("=", -1);
							// A pair like "k=" splits to two elements, the second being "".
							contentBean.tipMap.put(arrTip[0], arrTip[1]);
							// epi values must parse as integers, and pos values go through
							// TimeUtils.parseClockSeconds. A repeated key adds to the list each
							// time, while the map keeps only the last value.
							if (arrTip[0].equals("epi")) {
								contentBean.epiList.add(Integer
										.valueOf(arrTip[1]));
							} else if (arrTip[0].equals("pos")) {
								contentBean.posList.add(TimeUtils
										.parseClockSeconds(arrTip[1]));
							}
						}
					}
				} else if (contentBean.tip.contains("=")) {
					String[] arr = contentBean.tip.split("=", -1);
					contentBean.tipMap.put(arr[0], arr[1]);
					if (arr[0].equals("epi")) {
						contentBean.epiList.add(Integer.valueOf(arr[1]));
					} else if (arr[0].equals("pos")) {
						contentBean.posList.add(TimeUtils
								.parseClockSeconds(arr[1]));
					}
				}
				if (contentBean.tipMap != null) {
					contentBean.phoneType = contentBean.tipMap.get("t");
					contentBean.phoneOrien = contentBean.tipMap.get("o");
					contentBean.adSize = contentBean.tipMap.get("adSize");
					// gap is looked up in the map, so when the tip has no gap key, null is passed
					// to parseClockSeconds.
					contentBean.gap = TimeUtils.parseClockSeconds(contentBean.tipMap.get("gap"));
					if (contentBean.adSize != null) {
						if (contentBean.adSize.contains("x")) {
							// "320x50" gives width 320 and height 50. A non-numeric part is caught
							// and logged, leaving any dimension not yet assigned as it was.
							String[] arrWH = contentBean.adSize.split("x");
							try {
								contentBean.width = Integer.valueOf(arrWH[0]);
								contentBean.height = Integer.valueOf(arrWH[1]);
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}

						}
					}
				}
				Log.d("AdDataUtil", "adContentBean " + contentBean.toString());
			}

			return contentBean;
		}
		return null;
	}

	/**
	 * A non-empty mode is appended to the query as-is and replaces all the
	 * other optional parameters.
	 */
	private static AdResultBean requestAdsWithParams(int adt, int recommId,
			String layout, String pos, String paramName, String paramValue,
			String freecats, String mode) {
		// Uses the same base query as fetchAd, with rid, nai and cnt fixed at 0, 0 and 100.
		String path = ParameterStore.getInstance().getParameter("asn2");
		String get = ParameterManager.backend("https://" + ParameterManager.adsServer)
				+ "/ads/asn/get?asn=" + path + "&adt=" + adt + "&tty="
				+ ParameterManager.terminalType + "&rid=0&nai=0&cnt=100"
				+ "&area=" + ParameterManager.area;

		if (mode != null && !mode.equals("")) {
			get += mode;
		} else {
			if (layout != null) {
				get += "&layout=" + layout;
			}

			if (freecats != null) {
				get += "&freecats=" + freecats;
			}

			if (pos != null) {
				get += "&pos=" + pos;
			}

			if (paramName != null && paramValue != null) {
				// For example, the name "a&&b" with the value "1&&2" appends "&a=1&b=2".
				// paramValue must split into at least as many parts as paramName.
				if (paramName.contains("&&")) {
					String[] arrName = paramName.split("&&");
					String[] arrValue = paramValue.split("&&");
					for (int i = 0; i < arrName.length; i++) {
						get += "&" + arrName[i] + "=" + arrValue[i];
					}
				} else {
					get += "&" + paramName + "=" + paramValue;
				}
			}

			// recomm_id is sent only when it is positive; requestAdsByParam passes -1 to leave it
			// out.
			if (recommId > 0) {
				get += "&recomm_id=" + recommId;
			}
		}

		Log.i("AdDataUtil", "getAd get:" + get);

		String apiName = "/ads/asn/get";
		ResultBean requestResultBean = HttpClientUtil.fetchResult(get);

		if (requestResultBean != null) {
			Log.d("AdDataUtil", "getAd result:" + requestResultBean.toString());
			AdResultBean resultBean = new AdResultBean();
			resultBean.success = requestResultBean.success;
			// A success or failure here is handled the same way as in fetchAd.
			if (resultBean.success) {
				try {
					JSONObject jsonObject = new JSONObject(
							requestResultBean.result);
					resultBean.adBean = parseAdBean(jsonObject);
					LogManager.logApi(apiName, get, " successful!", 200);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				resultBean.code = requestResultBean.code;
				resultBean.result = requestResultBean.result;
				LogManager.logApi(apiName, get, " fail!", -1);
			}
			return resultBean;
		} else {
			Log.e("AdDataUtil", "getAd() response null！ Check errcode.");
			return null;
		}
	}

}
