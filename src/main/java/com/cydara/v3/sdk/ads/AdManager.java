/*
 * Static entry points that request ads from AdDataUtil via requestAds or fetchAd, and unwrap the
 * first ad item's content list.
 */
package com.cydara.v3.sdk.ads;

import java.util.List;

public class AdManager {
	
	public static AdResultBean getAd(int adtype, int rid, int nai, int cnt, int recommondId, String layout, String pos, String key, String rule,String freecats,String adrule) {
		// Forwards adtype, recommondId, layout, pos, key, rule, freecats and adrule to requestAds,
		// returning its result unchanged.
		AdResultBean adResultBean = AdDataUtil.requestAds(adtype, recommondId, layout, pos, key, rule,freecats,adrule);
		return adResultBean;
	}

	public static AdResultBean getAd(int adtype, int rid, int nai, int cnt,String adrule) {

		AdResultBean adResultBean = AdDataUtil.fetchAd(adtype, adrule);
		return adResultBean;



	}

	
	/**
	 * 获取规则广告列表
	 * @param cnt 1	专辑详情页
                   2	直播列表页
                   3	Vod列表页
                   4	专辑详情页 免费剧情
                   5	专辑详情页 免费预告
                   6	专辑详情页 付费剧情(VIP)
                   7	专辑详情页 付费预告(VIP)
                   9	搜索页
                   14	专辑详情页底部
                   15	分类列表页
                   18	181 页
                   19	CS 页
                   20	节目单详情
                   21 首页
	 */
	public static List<AdContentBean> getAdContentList(int adtype, int rid, int nai, int cnt,String adrule){
		AdResultBean adResultBean = AdDataUtil.fetchAd(adtype, adrule);
		// A null result, ad bean or item list, or an empty list, yields null; otherwise only the
		// first item's content is returned.
		if(adResultBean != null && adResultBean.adBean != null && adResultBean.adBean.adItemBeanList != null && adResultBean.adBean.adItemBeanList.size() > 0){
			return adResultBean.adBean.adItemBeanList.get(0).content;
		}
		return null;
	}

	// 获取规则广告
	public static AdResultBean getRule(int rid, int nai, int cnt, String key, String rule) {
		// Uses adtype 3 and recommondId -1 with null layout, pos, freecats and adrule; key and
		// rule come from the caller.
		AdResultBean adResultBean = AdDataUtil.requestAds(3, -1, null, null, key, rule,null,null);
		return adResultBean;
	}

}
