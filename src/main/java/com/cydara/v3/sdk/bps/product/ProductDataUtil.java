/*
 * Fetches catalogue products from the BPS service over HTTP, turns the JSON replies into
 * ProductBean trees, and opens the matching Android screen for a chosen product. The three fetch
 * methods build a query URL from their arguments, call HttpClientUtil.fetchResult, log the outcome
 * through LogManager.logApi and pass each JSON object to parseProduct. parseProduct fills one bean
 * per object and calls itself for nested packages and parseVodUrl for episode entries. Any network
 * failure or unparsable top-level reply yields null rather than an exception, so callers must
 * null-check. launchProduct consumes a parsed bean and picks the activity by media_type.
 */
package com.cydara.v3.sdk.bps.product;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.hk.cydara.anywhere.main.player.LivePlayerActivity;
import com.hk.cydara.anywhere.main.player.VodDetailActivity;
import com.hk.cydara.anywhere.main.vod.RecreationChildActivity;
import com.jalnotor.sdk.media.MediaBean;
import com.jalnotor.sdk.media.UrlBean;
import com.cydara.v3.sdk.bps.base.BaseDataUtil;
import com.cydara.v3.sdk.oms.LogManager;
import com.cydara.v3.sdk.parameter.ParameterManager;
import com.cydara.v3.sdk.util.ResultBean;
import com.cydara.v3.sdk.util.YoubraUtil.Origin;
import com.cydara.v3.sdk.util.HttpClientUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.http.util.TextUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateless holder of static methods; the only outside state read is the base URL from
 * BaseDataUtil and the global ParameterManager.playerType.
 */
public final class ProductDataUtil {

	/**
	 * Requests one product's details by pid and/or mid and returns the parsed bean, or null if the
	 * fetch fails or the body is not a JSON object. pid and mid must not be null because equals is
	 * called on them; an empty string leaves that parameter out. For example, region "1", pid "P",
	 * mid "" and pagesize 10 give "<bps>/bps/bsns/info?bid=1&region=1&pid=P&pagesize=10".
	 */
	public static ProductBean getProductDetail(String region, String pid, String mid, int pagesize) {
		String url = BaseDataUtil.getBpsUrl() + "/bps/bsns/info?bid=1&region=" + region;
		if (!pid.equals("")) {
			url += "&pid=" + pid;
		}
		if (!mid.equals("")) {
			url += "&mid=" + mid;
		}
		// Zero is still sent; only a negative pagesize omits the parameter.
		if (pagesize >= 0) {
			url += "&pagesize=" + pagesize;
		}
		Log.i("ProductDataUtil", "getDetail:" + url);

		ResultBean resultBean = HttpClientUtil.fetchResult(url);
		if (resultBean != null && resultBean.success) {
			try {
				JSONObject jSONObject = new JSONObject(resultBean.result);
				// A success is logged once the body parses as a JSON object; a JSONException skips
				// both log calls and falls through to return null.
				LogManager.logApi("/bps/bsns/info", url, " successful!", 200);
				return parseProduct(jSONObject);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			LogManager.logApi("/bps/bsns/info", url, " fail!", -1);
		}
		return null;
	}

	/**
	 * Maps one product JSON object onto a new ProductBean; returns null for a null input. Missing
	 * keys leave the defaults of the opt getters: 0 for numbers and "" for strings, while list,
	 * map and array fields stay unset when their key is absent or not an array.
	 */
	public static ProductBean parseProduct(JSONObject jSONObject) {
		if (jSONObject != null) {

			ProductBean productBean = new ProductBean();
			productBean.idx = jSONObject.optInt("idx");
			productBean.column_id = jSONObject.optLong("column_id");
			productBean.sub_column_id = jSONObject.optLong("sub_column_id");
			productBean.bid = jSONObject.optInt("bid");
			productBean.view_media_id = jSONObject.optString("view_media_id");
			productBean.view_serial = jSONObject.optInt("view_serial");
			productBean.view_serial_type = jSONObject.optInt("view_serial_type");
			// unescapeXml turns entities such as "&amp;" back into "&" so text fields hold
			// display-ready characters.
			productBean.info = StringEscapeUtils.unescapeXml(jSONObject.optString("info"));

			productBean.pid = jSONObject.optString("pid");
			productBean.status = jSONObject.optInt("status");
			productBean.pmodify_utc = jSONObject.optLong("pmodify_utc");
			productBean.pstart_utc = jSONObject.optLong("pstart_utc");
			productBean.pend_utc = jSONObject.optLong("pend_utc");
			productBean.buy_show = jSONObject.optInt("buy_show");
			productBean.dev_show = jSONObject.optInt("dev_show");
			productBean.connect_cnt = jSONObject.optInt("connect_cnt");
			productBean.validity_times = jSONObject.optInt("validity_times");
			productBean.logo_flag = jSONObject.optInt("logo_flag");

			productBean.vip_validity_times = jSONObject.optInt("vip_validity_times");
			productBean.p_region_flag = jSONObject.optInt("p_region_flag");
			// Entries that are not numbers become 0 in the int array, so its length always equals
			// the JSON array's length.
			JSONArray array = jSONObject.optJSONArray("p_multiregion");
			if (array != null) {
				int[] regs = new int[array.length()];
				for (int i = 0; i < array.length(); i++) {
					regs[i] = array.optInt(i);
				}
				productBean.p_multiregion = regs;
			}
			productBean.tag = jSONObject.optString("tags");
			productBean.limit_level = jSONObject.optInt("limit_level");
			JSONArray mcArray = jSONObject.optJSONArray("media_categorys");
			if (mcArray != null) {
				List<ProductCategoryBean> list = new ArrayList<ProductCategoryBean>();
				for (int i = 0; i < mcArray.length(); i++) {
					JSONObject j = mcArray.optJSONObject(i);
					// A non-object entry adds null to the list rather than being skipped, so list
					// positions match JSON positions; the price and price_unit loops below do the
					// same.
					ProductCategoryBean b = null;
					if (j != null) {
						b = new ProductCategoryBean();
						b.cid = j.optInt("cid");
						b.cmid = j.optInt("cmid");
						b.sort = j.optInt("sort");
					}
					list.add(b);
				}
				productBean.categoryBeanList = list;
			}
			productBean.pay_status = jSONObject.optInt("pay_status");
			productBean.pay_ios_vod_tier = jSONObject.optInt("pay_ios_vod_tier");
			productBean.pay_ios_sub_tier = jSONObject.optInt("pay_ios_sub_tier");
			productBean.pay_goo_vod_tier = jSONObject.optInt("pay_goo_vod_tier");
			productBean.pay_goo_sub_tier = jSONObject.optInt("pay_goo_sub_tier");
			productBean.pay_unit_status = jSONObject.optInt("pay_unit_status");
			JSONArray pArray = jSONObject.optJSONArray("price");
			if (pArray != null) {
				List<PriceBean> list = new ArrayList<PriceBean>();
				for (int i = 0; i < pArray.length(); i++) {
					JSONObject j = pArray.optJSONObject(i);
					PriceBean b = null;
					if (j != null) {
						b = new PriceBean();
						b.region_num = j.optInt("region_num");
						b.buy_type = j.optInt("buy_type");
						b.device_type = j.optInt("device_type");
						b.pay_price = j.optInt("pay_price");
						b.pay_currency = j.optInt("pay_currency");
						b.pay_discount = j.optInt("pay_discount");
						b.pay_vip_price = j.optInt("pay_vip_price");
						b.pay_vip_discount = j.optInt("pay_vip_discount");
						b.pay_bonus_point = j.optInt("pay_bonus_point");
					}
					list.add(b);
				}
				productBean.priceBeenList = list;
			}
			JSONArray pUArray = jSONObject.optJSONArray("price_unit");
			if (pUArray != null) {
				List<PriceUnitBean> list = new ArrayList<PriceUnitBean>();
				for (int i = 0; i < pUArray.length(); i++) {
					JSONObject j = pUArray.optJSONObject(i);
					PriceUnitBean b = null;
					if (j != null) {
						b = new PriceUnitBean();
						b.serial = j.optInt("serial");
						b.serial_type = j.optInt("serial_type");
						b.buy_type = j.optInt("buy_type");
						b.device_type = j.optInt("device_type");
						b.region_num = j.optInt("region_num");
						b.currency_num = j.optInt("currency_num");
						b.pay_price = j.optInt("pay_price");
						b.pay_vip_discount = j.optInt("pay_vip_discount");
						b.pay_bonus_point = j.optInt("pay_bonus_point");
						b.pay_unit_ios_tier = j.optInt("pay_unit_ios_tier");
						b.pay_unit_goo_tier = j.optInt("pay_unit_goo_tier");
					}
					list.add(b);
				}
				productBean.priceUnitBeanList = list;
			}

			productBean.mid = jSONObject.optString("mid");
			productBean.media_type = jSONObject.optInt("media_type");
			productBean.create_utc = jSONObject.optLong("create_utc");
			productBean.modify_utc = jSONObject.optLong("modify_utc");
			productBean.image = jSONObject.optString("image");
			productBean.thumnail = jSONObject.optString("thumbnail");

			productBean.m_region_flag = jSONObject.optInt("m_region_flag");

			JSONArray array_region = jSONObject.optJSONArray("m_multiregion");
			if (array_region != null) {
				int[] regs = new int[array_region.length()];
				for (int i = 0; i < array_region.length(); i++) {
					regs[i] = array_region.optInt(i);
				}
				productBean.m_multiregion = regs;
			}

			JSONArray titleArray = jSONObject.optJSONArray("title");
			if (titleArray != null) {
				// Keyed by language id; if two entries share a lang, the later one replaces the
				// earlier in the map.
				Map<Integer, String> titleMap = new HashMap<Integer, String>();
				for (int i = 0; i < titleArray.length(); i++) {
					titleMap.put(titleArray.optJSONObject(i).optInt("lang"),
							StringEscapeUtils.unescapeXml(titleArray.optJSONObject(i).optString("value")));
				}
				productBean.titleMap = titleMap;
			}

			// optString returns the text form of whatever value is stored, so this works whether
			// live_urls arrives as a JSON array or as a string holding JSON; either way it is
			// re-parsed here.
			String str = jSONObject.optString("live_urls");
			if (str != null && !TextUtils.isEmpty(str)) {
				// A parse failure is only printed, leaving live_urls unset while the rest of the
				// bean is still filled and returned.
				try {
					JSONArray urlArray = new JSONArray(str);
					List<String> list = new ArrayList<String>();
					for (int i = 0; i < urlArray.length(); i++) {
						list.add(urlArray.optJSONObject(i).optString("url"));
					}
					productBean.live_urls = list;
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			productBean.mscid = jSONObject.optString("mscid");
			productBean.channel_number = jSONObject.optInt("channel_number");
			productBean.channel_catchup = jSONObject.optInt("channel_catchup");
			productBean.channel_palyseek = jSONObject.optInt("channel_palyseek");
			productBean.eid = jSONObject.optString("eid");
			productBean.channel_info = jSONObject.optString("channel_info");
			productBean.total_serial = jSONObject.optInt("total_serial");
			productBean.cur_serial = jSONObject.optInt("cur_serial");
			productBean.year = jSONObject.optInt("year");

			productBean.local_language_id = jSONObject.optInt("local_language_id");
			// The person and description maps below follow the title pattern: one map per key,
			// lang to value, last duplicate wins. Only the description and info maps are
			// XML-unescaped; actor, writer, producer, executive_producer and dialogue keep the raw
			// text.
			JSONArray actor = jSONObject.optJSONArray("actor");
			if (actor != null) {
				productBean.actor = new HashMap<Integer, String>();
				for (int i = 0; i < actor.length(); i++) {
					productBean.actor.put(actor.optJSONObject(i).optInt("lang"), actor.optJSONObject(i).optString("value"));
				}
			}
			JSONArray writer = jSONObject.optJSONArray("writer");
			if (writer != null) {
				productBean.writer = new HashMap<Integer, String>();
				for (int i = 0; i < writer.length(); i++) {
					productBean.writer.put(writer.optJSONObject(i).optInt("lang"), writer.optJSONObject(i).optString("value"));
				}
			}
			JSONArray executive_producer = jSONObject.optJSONArray("executive_producer");
			if (executive_producer != null) {
				productBean.executive_producer = new HashMap<Integer, String>();
				for (int i = 0; i < executive_producer.length(); i++) {
					productBean.executive_producer.put(executive_producer.optJSONObject(i).optInt("lang"),
							executive_producer.optJSONObject(i).optString("value"));
				}
			}
			JSONArray vod_desc = jSONObject.optJSONArray("vod_desc");
			if (vod_desc != null) {
				productBean.vod_desc = new HashMap<Integer, String>();
				for (int i = 0; i < vod_desc.length(); i++) {
					productBean.vod_desc.put(vod_desc.optJSONObject(i).optInt("lang"),
							StringEscapeUtils.unescapeXml(vod_desc.optJSONObject(i).optString("value")));
				}
			}
			JSONArray vod_info = jSONObject.optJSONArray("vod_info");
			if (vod_info != null) {
				productBean.vod_info = new HashMap<Integer, String>();
				for (int i = 0; i < vod_info.length(); i++) {
					productBean.vod_info.put(vod_info.optJSONObject(i).optInt("lang"),
							StringEscapeUtils.unescapeXml(vod_info.optJSONObject(i).optString("value")));
				}
			}
			JSONArray producer = jSONObject.optJSONArray("producer");
			if (producer != null) {
				productBean.producer = new HashMap<Integer, String>();
				for (int i = 0; i < producer.length(); i++) {
					productBean.producer.put(producer.optJSONObject(i).optInt("lang"), producer.optJSONObject(i).optString("value"));
				}
			}
			JSONArray dialogue = jSONObject.optJSONArray("dialogue");
			if (dialogue != null) {
				productBean.dialogue = new HashMap<Integer, String>();
				for (int i = 0; i < dialogue.length(); i++) {
					productBean.dialogue.put(dialogue.optJSONObject(i).optInt("lang"), dialogue.optJSONObject(i).optString("value"));
				}
			}
			// Each episode entry goes through parseVodUrl, which returns null for a non-object
			// entry, so the list can hold nulls at those positions.
			JSONArray vod_urls = jSONObject.optJSONArray("vod_urls");
			if (vod_urls != null) {
				productBean.vod_urls = new ArrayList<VodUrlBean>();
				for (int i = 0; i < vod_urls.length(); i++) {
					productBean.vod_urls.add(parseVodUrl(vod_urls.optJSONObject(i)));
				}
			}
			productBean.tag = jSONObject.optString("tag");
			JSONArray package_desc = jSONObject.optJSONArray("package_desc");
			if (package_desc != null) {
				productBean.package_desc = new HashMap<Integer, String>();
				for (int i = 0; i < package_desc.length(); i++) {
					productBean.package_desc.put(package_desc.optJSONObject(i).optInt("lang"),
							StringEscapeUtils.unescapeXml(package_desc.optJSONObject(i).optString("value")));
				}
			}
			JSONArray package_info = jSONObject.optJSONArray("package_info");
			if (package_info != null) {
				productBean.package_info = new HashMap<Integer, String>();
				for (int i = 0; i < package_info.length(); i++) {
					productBean.package_info.put(package_info.optJSONObject(i).optInt("lang"),
							StringEscapeUtils.unescapeXml(package_info.optJSONObject(i).optString("value")));
				}
			}

			// Nested package members are parsed by recursing into this method, so each child is a
			// full ProductBean and may hold its own packages. The list is built only when packages
			// is an object containing a list array.
			JSONObject pObject = jSONObject.optJSONObject("packages");
			if (pObject != null && pObject.optJSONArray("list") != null) {
				JSONArray packArray = pObject.optJSONArray("list");
				productBean.packageBeans = new ArrayList<ProductBean>();
				for (int i = 0; i < packArray.length(); i++) {
					productBean.packageBeans.add(parseProduct(packArray.optJSONObject(i)));
				}
			}
			return productBean;

		}
		return null;
	}

	/**
	 * Fetches one page of products from /bps/bsns/list and wraps paging counts and parsed items in
	 * a ProductListBean, or returns null on a failed fetch or unparsable reply. Numeric filters
	 * are sent only when greater than zero and string filters only when non-null and non-empty;
	 * region, device type, page number and page size are always sent. For instance, column_id 5,
	 * sub_column_id 0 and sort 2 add "&column=5&sort=2" and no sub_column.
	 */
	public static ProductListBean getProductPage(String region, int column_id, int sub_column_id, int device_type, int mtype, int sort,
			String year, String category, String mid, int iscatchup, int pagenum, int pagesize) {
		String url = BaseDataUtil.getBpsUrl() + "/bps/bsns/list?bid=1&region=" + region + "&dev=" + device_type + "&pagenum=" + pagenum
				+ "&pagesize=" + pagesize;
		if (sub_column_id > 0) {
			url = url + "&sub_column=" + sub_column_id;
		}
		if (column_id > 0) {
			url = url + "&column=" + column_id;
		}
		if (mtype > 0) {
			url = url + "&mtype=" + mtype;
		}
		if (sort > 0) {
			url = url + "&sort=" + sort;
		}
		if (year != null && !year.equals("")) {
			url = url + "&year=" + year;
		}
		if (mid != null && !mid.equals("")) {
			url = url + "&mid=" + mid;
		}
		if (category != null && !category.equals("")) {
			url = url + "&category=" + category;
		}
		if (iscatchup > 0) {
			url = url + "&catchup=" + iscatchup;
		}
		// The player type comes from global configuration, not from the arguments, so the same
		// call can produce different URLs depending on ParameterManager state.
		if (ParameterManager.playerType > 0) {
			url = url + "&type=" + ParameterManager.playerType;
		}

		Log.i("ProductDataUtil", "getList:" + url);
		ResultBean resultBean = HttpClientUtil.fetchResult(url);
		if (resultBean != null && resultBean.success) {
			try {
				JSONObject jSONObject = new JSONObject(resultBean.result);
				ProductListBean bean = new ProductListBean();
				// Paging values are read back from the reply rather than copied from the request,
				// so they reflect what the server actually returned.
				bean.totalcount = jSONObject.optInt("totalcount");
				bean.pagenum = jSONObject.optInt("pagenum");
				bean.pagesize = jSONObject.optInt("pagesize");
				JSONArray array = jSONObject.optJSONArray("list");
				// When the reply has no list array, bean.list stays unset instead of becoming an
				// empty list.
				if (array != null) {
					List<ProductBean> list = new ArrayList<ProductBean>();
					for (int i = 0; i < array.length(); i++) {
						list.add(parseProduct(array.optJSONObject(i)));
					}
					bean.list = list;
				}
				LogManager.logApi("/bps/bsns/list", url, " successful!", 200);
				return bean;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			LogManager.logApi("/bps/bsns/list", url, " fail!", -1);
		}
		return null;
	}

	/**
	 * Same request and parsing flow as getProductPage but against /bps/bsns/tlist and without the
	 * mtype, sort and mid filters.
	 */
	public static ProductListBean getProductTList(String region, int column_id, int sub_column_id, int device_type, String year,
			String category, int iscatchup, int pagenum, int pagesize) {
		String url = BaseDataUtil.getBpsUrl() + "/bps/bsns/tlist?bid=1&region=" + region + "&dev=" + device_type + "&pagenum=" + pagenum
				+ "&pagesize=" + pagesize;
		if (sub_column_id > 0) {
			url = url + "&sub_column=" + sub_column_id;
		}
		if (column_id > 0) {
			url = url + "&column=" + column_id;
		}

		// Unlike getProductPage, year and category are skipped only when null; an empty string is
		// still sent, producing "&year=" with no value.
		if (year != null) {
			url = url + "&year=" + year;
		}
		if (category != null) {
			url = url + "&category=" + category;
		}
		if (iscatchup > 0) {
			url = url + "&catchup=" + iscatchup;
		}
		if (ParameterManager.playerType > 0) {
			url = url + "&type=" + ParameterManager.playerType;
		}
		Log.i("ProductDataUtil", "getProductList:" + url);

		ResultBean resultBean = HttpClientUtil.fetchResult(url);
		if (resultBean != null && resultBean.success) {
			try {
				JSONObject jSONObject = new JSONObject(resultBean.result);
				ProductListBean bean = new ProductListBean();
				bean.totalcount = jSONObject.optInt("totalcount");
				bean.pagenum = jSONObject.optInt("pagenum");
				bean.pagesize = jSONObject.optInt("pagesize");
				JSONArray array = jSONObject.optJSONArray("list");
				if (array != null) {
					List<ProductBean> list = new ArrayList<ProductBean>();
					for (int i = 0; i < array.length(); i++) {
						list.add(parseProduct(array.optJSONObject(i)));
					}
					bean.list = list;
				}
				LogManager.logApi("/bps/bsns/tlist", url, " successful!", 200);
				return bean;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			LogManager.logApi("/bps/bsns/tlist", url, " fail!", -1);
		}
		return null;
	}

	/**
	 * Wraps each URL string in a UrlBean with an empty title, keeping the input order. Returns
	 * null, not an empty list, when the input is null or empty.
	 */
	private static ArrayList<UrlBean> toUrlBeans(List<String> urls) {
		if (urls != null && urls.size() > 0) {
			ArrayList<UrlBean> list = new ArrayList<UrlBean>();
			for (int i = 0; i < urls.size(); i++) {
				UrlBean urlBean = new UrlBean();
				urlBean.setTitle("");
				urlBean.setUrl(urls.get(i));
				list.add(urlBean);
			}
			return list;
		}
		return null;
	}

	/**
	 * Starts the screen for a product: media_type 2 opens the VOD detail screen with the whole
	 * bean, 1 opens the live player with a MediaBean built from the bean, and any other value
	 * opens the child listing screen. A null context or bean does nothing.
	 */
	public static void launchProduct(Context context, ProductBean productBean, String adrule) {
		if (context == null || productBean == null)
			return;

		if (productBean.media_type == 2) {
			Intent intent = new Intent(context, VodDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("bean", productBean);
			// The ad rule is attached only when present, so the detail screen finds no "adrule"
			// key at all when none was given.
			if (adrule != null) {
				bundle.putString("adrule", adrule);
			}
			intent.putExtras(bundle);
			context.startActivity(intent);
		} else if (productBean.media_type == 1) {
			MediaBean mb = new MediaBean();
			mb.setId(productBean.pid);
			// The pid field is filled from the id just set, so both carry the product pid.
			mb.pid = mb.getId();
			mb.setTitle(productBean.getTitle());
			// Meta 1 marks this MediaBean as a live item.
			mb.setMeta(1);
			// Without live URLs the MediaBean is sent with no URL list; toUrlBeans would return
			// null for an empty list anyway.
			if (productBean.live_urls != null && productBean.live_urls.size() > 0) {
				mb.setUrls(toUrlBeans(productBean.live_urls));
			}

			Intent intent = new Intent(context, LivePlayerActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("mediaBean", mb);
			// An explicit null for the list key means the player receives a single item with no
			// playlist.
			bundle.putSerializable("mediaBeanList", null);
			bundle.putSerializable("from", Origin.FROM_LIVE);
			intent.putExtras(bundle);
			context.startActivity(intent);
		} else {
			Intent intent = new Intent(context, RecreationChildActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("product", productBean);
			// Here adrule is always put, even when null, unlike the VOD branch.
			bundle.putSerializable("adrule", adrule);
			intent.putExtras(bundle);
			context.startActivity(intent);
		}
	}

	/**
	 * Builds one VodUrlBean from an episode object; a null input returns null.
	 */
	private static VodUrlBean parseVodUrl(JSONObject jSONObject) {
		if (jSONObject != null) {
			VodUrlBean v = new VodUrlBean();
			v.msc_id = jSONObject.optString("msc_id");
			v.pend_utc = jSONObject.optLong("pend_utc");
			v.pmodify_utc = jSONObject.optLong("pmodify_utc");
			v.pstart_utc = jSONObject.optLong("pstart_utc");
			v.serial = jSONObject.optInt("serial");
			v.serial_type = jSONObject.optInt("serial_type");

			v.status = jSONObject.optInt("status");
			v.thumnail_url = jSONObject.optString("thumnail_url");
			JSONArray ta = jSONObject.optJSONArray("title");
			// Each title entry overwrites the previous one, so only the last entry's value is kept
			// whatever its language.
			if (ta != null) {
				for (int i = 0; i < ta.length(); i++) {
					v.title = StringEscapeUtils.unescapeXml(ta.optJSONObject(i).optString("value"));
				}
			}
			v.year = jSONObject.optInt("year");
			// optString gives "" for a missing key, which is never null; new JSONArray("") then
			// throws, and because urls is assigned only after parsing succeeds it stays unset in
			// that case.
			String str = jSONObject.optString("urls");
			if (str != null) {
				try {
					JSONArray urlArray = new JSONArray(str);
					// On success the list holds one url string per array entry, in array order.
					v.urls = new ArrayList<String>();
					for (int i = 0; i < urlArray.length(); i++) {
						v.urls.add(urlArray.optJSONObject(i).optString("url"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// The bean is returned even when the urls parse failed, so callers must allow a null
			// urls field.
			return v;
		}
		return null;
	}
}
