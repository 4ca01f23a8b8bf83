/*
 * Puts a cache fallback in front of EpgDataUtil.getEpgList: successful results are stored and
 * failures return the last cached list. The key is "getEpgList" followed by product ids,
 * sub-column and start, so timezone is not part of it. Example: "a", "b", "c" gives
 * "getEpgListabc".
 */
package com.cydara.v3.sdk.bps.epg;

import com.base.util.ToastUtil;
import com.cydara.v3.sdk.parameter.ParameterManager;
import com.cydara.v3.sdk.util.CacheManager;

import java.util.List;

public final class EpgRepository {

	public static List<EpgBean> getEpgList(String product_ids, String subcolumn,String start,String timezone) {
		int language = ParameterManager.language;
		EpgListBean epgListBean = EpgDataUtil.getEpgList(product_ids, subcolumn, start, timezone);
		if (epgListBean!= null && epgListBean.list != null) {
			CacheManager.getInstance(ToastUtil.getInstance().getContext()).put("getEpgList" + product_ids + subcolumn + start, epgListBean);
			return epgListBean.list;
		} else {
			epgListBean = (EpgListBean) CacheManager.getInstance(ToastUtil.getInstance().getContext()).get("getEpgList" + product_ids + subcolumn + start);
			return (epgListBean != null && epgListBean.list != null) ? epgListBean.list : null;
		}
	}
}
