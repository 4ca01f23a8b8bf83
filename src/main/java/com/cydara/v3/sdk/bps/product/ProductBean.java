/*
 * Holds one product or media record as public fields, with text such as titles and credits stored
 * per language in maps keyed by an integer language id. getTitle and the credit getters pass such
 * a map through baseGet, which picks one entry by a fallback order of languages, and the credit
 * getters then split the chosen string on "/" with getList. The static isLive and isVod checks
 * classify a bean by media_type, and the static getTitleForYoubra uses them to decide whether the
 * channel number prefixes the title. Nested packages reuse ProductBean through packageBeans.
 */
package com.cydara.v3.sdk.bps.product;

import android.text.TextUtils;
import android.util.Log;

import com.cydara.v3.sdk.bps.base.TierBean;
import com.cydara.v3.sdk.parameter.ParameterStore;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductBean implements Serializable {
	
	/**
	 * 直播
	 */
	public final static int MEDIA_LIVE = 1;

	/**
	 * 点播类型
	 */
	public final static int MEDIA_DRAMA = 2;

	public final static int MEDIA_NonMRAMA = 3;
	
	/**
	 * 频道包
	 */
	public final static int MEDIA_LivePackage = 4;
	/**
	 * 点播包
	 */
	public final static int MEDIA_VODPackage = 5;
	/**
	 * 混合包
	 */
	public final static int MEDIA_MixPackage = 6;
	/**
	 * 会员包
	 */
	public final static int MEDIA_MemberPackage = 88;
	/**
	 * 高端会员包
	 */
	public final static int PREMIUM_PACKAGE =89;
	private static final long serialVersionUID = 1L;
	
	public int idx;
	public long column_id;
	public long sub_column_id;
	public int sort_idx;
	public String view_media_id = "";
	public int view_serial ;
	public int view_serial_type ;
	public long bid;
	public String info = "";
	public String pid = "";
	public int status;
	public long pmodify_utc;
	public long pstart_utc;
	public long pend_utc;
	public int buy_show;
	public int dev_show;
	public int connect_cnt;
	public int validity_times;
	public int vip_validity_times;
	public int p_region_flag;
	/**
	 * Starts as an empty array rather than null; the full constructor replaces it with whatever is
	 * passed, null included.
	 */
	public int[] p_multiregion = {};
	public String tags = "";
	public int limit_level;
	public List<ProductCategoryBean> categoryBeanList = new ArrayList<ProductCategoryBean>();
	public int pay_status;
	public int pay_ios_vod_tier;
	public int pay_ios_sub_tier;
	/**
	 * Defaults to -1 while the other tier fields default to 0, so an unset value reads as -1 here;
	 * the full constructor overwrites it.
	 */
	public int pay_goo_vod_tier = -1;
	public int pay_goo_sub_tier;
	public int pay_unit_status;
	/**
	 * No initializer, so priceBeenList and priceUnitBeanList stay null after the no-argument
	 * constructor, unlike the other lists.
	 */
	public List<PriceBean> priceBeenList;
	public List<PriceUnitBean> priceUnitBeanList;
	/**
	 * Maps keyed by language id; actor, producer, writer and executive_producer are read through
	 * baseGet by the getters below, while vod_desc, vod_info, subtitle and dialogue have no getter
	 * in this class.
	 */
	public Map<Integer, String> vod_desc = new HashMap<Integer, String>();
	public Map<Integer, String> vod_info = new HashMap<Integer, String>();
	public List<VodUrlBean> vod_urls = new ArrayList<VodUrlBean>();
	public Map<Integer, String> subtitle = new HashMap<Integer, String>();
	public Map<Integer, String> producer = new HashMap<Integer, String>();
	public Map<Integer, String> dialogue = new HashMap<Integer, String>();
	public Map<Integer, String> actor = new HashMap<Integer, String>();
	public Map<Integer, String> writer = new HashMap<Integer, String>();
	public Map<Integer, String> executive_producer = new HashMap<Integer, String>();//监制
	
	public String mid = "";
	public int media_type;
	public long create_utc;
	public long modify_utc;
	public String image = "";
	public String thumnail = "";
	public int m_region_flag;
	public int[] m_multiregion = {};
	/**
	 * Read by getTitle through baseGet, and directly at key 2 by the private getTitleForYoubra.
	 */
	public Map<Integer, String> titleMap = new HashMap<Integer, String>();
	public List<String> live_urls = new ArrayList<String>();
	public String mscid = "";
	public int channel_number;
	public int channel_palyseek;
	public int channel_catchup;
	
	public String eid = "";
	public int eseek;
	public String channel_info = "";
	
	public int total_serial ; //剧的总集数
	public int cur_serial;	//剧的第几集
	public int year;
	
	public String tag = "";
	/**
	 * Second choice in baseGet's fallback, after the language from ParameterStore; neither
	 * constructor sets it.
	 */
	public int local_language_id = 0; //默认下是0
	public Map<Integer, String> package_desc = new HashMap<Integer, String>();
	public Map<Integer, String> package_info = new HashMap<Integer, String>();
	/**
	 * Null until assigned, since neither constructor sets it; toString prints nested beans
	 * recursively through List.toString.
	 */
	public List<ProductBean> packageBeans;
	public TierBean tierBean;
	/**
	 * 授权标志
	 */
	public boolean authen = false;
	public int logo_flag = 0;
	public boolean isFavorite = false;
	
	public String ad_type;
	public String ad_image;
	public String ad_clcik;
	
	public ProductBean(){
		
	}
	
	/**
	 * Copies the parameters straight into the same-named fields, storing lists, maps and arrays by
	 * reference, so later changes by the caller show through. Fields without a parameter, such as
	 * vod_desc, actor, local_language_id, packageBeans and the ad fields, keep their initial
	 * values.
	 */
	public ProductBean(int idx, long column_id, long sub_column_id,
			int sort_idx, long bid, String info, String pid, int status,
			long pmodify_utc, long pstart_utc, long pend_utc,
			int buy_show, int dev_show, int connect_cnt, int validity_times,
			int vip_validity_times, int p_region_flag, int[] p_multiregion,
			String tags, int limit_level, List<ProductCategoryBean> categoryBeanList,
			int pay_status, int pay_ios_vod_tier, int pay_ios_sub_tier,
			int pay_goo_vod_tier, int pay_goo_sub_tier, int pay_unit_status,
			List<PriceBean> priceBeenList, String mid, int media_type,
			long create_utc, long modify_utc, String image, String thumnail,
			int m_region_flag, int[] m_multiregion,
			Map<Integer, String> titleMap, List<String> live_urls,
			String mscid, int channel_number, int channel_palyseek,
			int channel_catchup, String eid, int eseek, String channel_info, int total_serial,
			int cur_serial, int year, Map<Integer, String> vod_info, String tag,
			List<PriceUnitBean> priceUnitBeanList
			) {
		super();
		this.idx = idx;
		this.column_id = column_id;
		this.sub_column_id = sub_column_id;
		this.sort_idx = sort_idx;
		this.bid = bid;
		this.info = info;
		this.pid = pid;
		this.status = status;
		this.pmodify_utc = pmodify_utc;
		this.pstart_utc = pstart_utc;
		this.pend_utc = pend_utc;
		this.buy_show = buy_show;
		this.dev_show = dev_show;
		this.connect_cnt = connect_cnt;
		this.validity_times = validity_times;
		this.vip_validity_times = vip_validity_times;
		this.p_region_flag = p_region_flag;
		this.p_multiregion = p_multiregion;
		this.tags = tags;
		this.limit_level = limit_level;
		this.categoryBeanList = categoryBeanList;
		this.pay_status = pay_status;
		this.pay_ios_vod_tier = pay_ios_vod_tier;
		this.pay_ios_sub_tier = pay_ios_sub_tier;
		this.pay_goo_vod_tier = pay_goo_vod_tier;
		this.pay_goo_sub_tier = pay_goo_sub_tier;
		this.pay_unit_status = pay_unit_status;
		this.priceBeenList = priceBeenList;
		this.mid = mid;
		this.media_type = media_type;
		this.create_utc = create_utc;
		this.modify_utc = modify_utc;
		this.image = image;
		this.thumnail = thumnail;
		this.m_region_flag = m_region_flag;
		this.m_multiregion = m_multiregion;
		this.titleMap = titleMap;
		this.live_urls = live_urls;
		this.mscid = mscid;
		this.channel_number = channel_number;
		this.channel_palyseek = channel_palyseek;
		this.channel_catchup = channel_catchup;
		
		this.eid = eid;
		this.eseek = eseek;
		this.channel_info = channel_info;
		
		this.total_serial = total_serial;
		this.cur_serial = cur_serial;
		this.year = year;
		this.vod_info = vod_info;
		
		this.tag = tag;
		this.priceUnitBeanList = priceUnitBeanList;
	}

	/**
	 * Picks one string from a language map: the entry for ParameterStore's current language if
	 * isEmpty accepts it, else the entry for local_language_id, else key 3, else key 2. For
	 * example, with the current language 1 mapped to "undefined", local_language_id 0 absent and
	 * key 3 mapped to "A", it returns "A". Key 2 is taken without a further check, so the result
	 * can be null, "" or "undefined" when no key qualifies.
	 */
	private String baseGet(Map<Integer, String> map) {
		if (map != null) {
			// 依照如下顺序获取，如果当前优先语言为空或null，使用下一个
			int next_id;
			if (!this.isEmpty(map.get(ParameterStore.getInstance().getLanguage()))) { // 返回当前语言
				next_id = ParameterStore.getInstance().getLanguage();
			} else if (!this.isEmpty(map.get(this.local_language_id))) { // 返回本地语言
				next_id = this.local_language_id;
			} else {
				next_id = 3;
				if (this.isEmpty(map.get(next_id))) {
					next_id = 2;
				}
			}
			return map.get(next_id);
		}
		// A null map yields "" rather than null; getList turns that into null for the credit
		// getters.
		return "";
	}

	/**
	 * Treats null, "" and any letter case of "undefined" as missing, so a map entry holding
	 * "Undefined" falls through to the next language.
	 */
	private boolean isEmpty(String tag) {
		if (tag == null || tag.equals("") || tag.toLowerCase().equals("undefined") ) {
			return true;
		}

		return false;
	}

	/**
	 * Splits a string on "/" into a new list, or returns null for null or empty input. For
	 * "Ann/Bob" the result is [Ann, Bob]; "Ann//Bob" gives [Ann, , Bob] because String.split keeps
	 * inner empty strings, while "Ann/" gives [Ann] because trailing empties are dropped.
	 */
	public static List<String> getList(String data) {
		if (data != null) {
			if (!TextUtils.isEmpty(data)) {
				List<String> list = new ArrayList<String>();
				if (data.contains("/")) {
					String[] array = data.split("/");
					Collections.addAll(list,array);
				} else {
					// Without a slash the whole string, spaces included, becomes the single
					// element.
					list.add(data);
				}
				return list;
			} else {
				return null;
			}
		} else {
			return null;
		}
	}

	/**
	 * Returns the baseGet choice from titleMap, which is "" when titleMap is null.
	 */
	public String getTitle() {
		return this.baseGet(this.titleMap);
	}

	/**
	 * Prefers key 2 of titleMap directly, bypassing baseGet's order; when that entry is missing,
	 * empty or "undefined", it logs a warning and falls back to getTitle.
	 */
	private String getTitleForYoubra() {
		if (this.titleMap == null || this.isEmpty(this.titleMap.get(2))) {
			Log.w("YoubraUtil", "getTitleForYoubra: titlemap.get(HK) is empty!!!");
			return this.getTitle();
		}
		return this.titleMap.get(2);
	}

	/**
	 * Returns "" for a null bean. Live types prefix channel_number and a dash, so channel 12
	 * titled "News" gives "12-News"; VOD and every other media type get the bare title.
	 */
	public static String getTitleForYoubra(ProductBean bean) {
		if (bean == null) return "";
		if (ProductBean.isLive(bean)) { //直播：频道号+“-”+title
			return bean.channel_number+"-"+bean.getTitleForYoubra();
		} else if (ProductBean.isVod(bean)) { //点播模式下
			return bean.getTitleForYoubra();
		} else {
			return bean.getTitleForYoubra();
		}
	}

	/**
	 * 演员表以/划分
	 * @return
     */
	public List<String> getActor() {
		// Null when the chosen string is null or empty, including when actor is null; otherwise
		// the "/"-separated names.
		return ProductBean.getList(this.baseGet(this.actor));
	}
	
	/**
	 * Same flow as getActor over the producer map.
	 */
	public List<String> getProducer() {
		return ProductBean.getList(this.baseGet(this.producer));
	}
	
	public List<String> getWriter() {
		return ProductBean.getList(this.baseGet(this.writer));
	}
	
	public List<String> getExcutoerProducer() {
		return ProductBean.getList(this.baseGet(this.executive_producer));
	}

	/**
	 * True only for MEDIA_LIVE (1) and MEDIA_LivePackage (4); a null bean gives false.
	 */
	public static boolean isLive(ProductBean productBean) {
		boolean isLive = false;
		if (productBean != null) {
			if (productBean.media_type == ProductBean.MEDIA_LIVE
			    || productBean.media_type == ProductBean.MEDIA_LivePackage) {
				isLive = true;
			}
		}
		return isLive;
	}

	/**
	 * True only for MEDIA_DRAMA (2) and MEDIA_VODPackage (5); MEDIA_NonMRAMA, the mix, member and
	 * premium packages, and null all give false.
	 */
	public static boolean isVod(ProductBean productBean) {
		boolean isVod = false;

		if (productBean != null) {
			if (productBean.media_type == ProductBean.MEDIA_DRAMA
					|| productBean.media_type == ProductBean.MEDIA_VODPackage) {
				isVod = true;
			}
		}
		return isVod;
	}

	/**
	 * Quotes string fields, prints arrays through Arrays.toString and collections through their
	 * own toString, so nested price, package and VOD URL beans expand inline.
	 */
	@Override
	public String toString() {
		return "ProductBean{" +
				"idx=" + idx +
				", column_id=" + column_id +
				", sub_column_id=" + sub_column_id +
				", sort_idx=" + sort_idx +
				", view_media_id='" + view_media_id + '\'' +
				", view_serial_type=" + view_serial_type +
				", view_serial=" + view_serial +
				", bid=" + bid +
				", info='" + info + '\'' +
				", pid='" + pid + '\'' +
				", status=" + status +
				", pmodify_utc=" + pmodify_utc +
				", pstart_utc=" + pstart_utc +
				", pend_utc=" + pend_utc +
				", buy_show=" + buy_show +
				", dev_show=" + dev_show +
				", connect_cnt=" + connect_cnt +
				", validity_times=" + validity_times +
				", vip_validity_times=" + vip_validity_times +
				", p_region_flag=" + p_region_flag +
				", p_multiregion=" + Arrays.toString(p_multiregion) +
				", tags='" + tags + '\'' +
				", limit_level=" + limit_level +
				", categoryBeanList=" + categoryBeanList +
				", pay_status=" + pay_status +
				", pay_ios_vod_tier=" + pay_ios_vod_tier +
				", pay_ios_sub_tier=" + pay_ios_sub_tier +
				", pay_goo_vod_tier=" + pay_goo_vod_tier +
				", pay_goo_sub_tier=" + pay_goo_sub_tier +
				", pay_unit_status=" + pay_unit_status +
				", priceBeenList=" + priceBeenList +
				", priceUnitBeanList=" + priceUnitBeanList +
				", vod_desc=" + vod_desc +
				", vod_info=" + vod_info +
				", subtitle=" + subtitle +
				", producer=" + producer +
				", dialogue=" + dialogue +
				", actor=" + actor +
				", mid='" + mid + '\'' +
				", media_type=" + media_type +
				", create_utc=" + create_utc +
				", modify_utc=" + modify_utc +
				", image='" + image + '\'' +
				", thumnail='" + thumnail + '\'' +
				", m_region_flag=" + m_region_flag +
				", m_multiregion=" + Arrays.toString(m_multiregion) +
				", titleMap=" + titleMap +
				", live_urls=" + live_urls +
				", mscid='" + mscid + '\'' +
				", channel_number=" + channel_number +
				", channel_palyseek=" + channel_palyseek +
				", channel_catchup=" + channel_catchup +
				", eid='" + eid + '\'' +
				", eseek=" + eseek +
				", channel_info='" + channel_info + '\'' +
				", total_serial=" + total_serial +
				", cur_serial=" + cur_serial +
				", year=" + year +
				", tag='" + tag + '\'' +
				", package_desc=" + package_desc +
				", package_info=" + package_info +
				", packageBeans=" + packageBeans +
				", ad_type='" + ad_type + '\'' +
				", ad_image='" + ad_image + '\'' +
				", ad_clcik='" + ad_clcik + '\'' +
				", vod_urls=" + vod_urls +
				'}';
	}
}
