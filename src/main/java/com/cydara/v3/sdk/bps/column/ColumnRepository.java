/*
 * Puts a cache fallback in front of the ColumnDataUtil fetches. Language, area and dev counter
 * come from ParameterManager. A successful fetch with a non-null list is stored in CacheManager
 * under a key built from the method name and the argument. When the fetch fails, the last cached
 * holder for that key is returned, or null if there is none.
 */
package com.cydara.v3.sdk.bps.column;

import com.base.util.ToastUtil;
import com.cydara.v3.sdk.parameter.ParameterManager;
import com.cydara.v3.sdk.util.CacheManager;

import java.util.List;

public final class ColumnRepository {

	public static List<ColumnBean> getColumnList(int type) {
        ColumnListBean columnListBean = ColumnDataUtil.getColumnList(ParameterManager.language, ParameterManager.area + "", type, ParameterManager.defaultCounter);
		if (columnListBean!= null && columnListBean.list!= null) {
			// Example key for type 3: "getColumnList3". Each successful fetch overwrites the
			// previous entry.
			CacheManager.getInstance(ToastUtil.getInstance().getContext()).put("getColumnList" + type, columnListBean);
			return columnListBean.list;
		} else {
			// The cast assumes only ColumnListBean values are stored under this key.
			columnListBean = (ColumnListBean) CacheManager.getInstance(ToastUtil.getInstance().getContext()).get("getColumnList" + type);
			return (columnListBean != null && columnListBean.list != null) ? columnListBean.list : null;
		}
	}
	
	public static List<ColumnBean> getSubColumnList(long id) {
        ColumnListBean columnListBean = ColumnDataUtil.getSubColumnList(ParameterManager.language, ParameterManager.area, id, ParameterManager.defaultCounter);
		if (columnListBean!= null && columnListBean.list != null) {
			// Keyed by the parent column id, e.g. id 42 gives "getSubColumnList42".
			CacheManager.getInstance(ToastUtil.getInstance().getContext()).put("getSubColumnList" + id, columnListBean);
			return columnListBean.list;
		} else {
			columnListBean = (ColumnListBean) CacheManager.getInstance(ToastUtil.getInstance().getContext()).get("getSubColumnList" + id);
			return (columnListBean != null && columnListBean.list != null) ? columnListBean.list : null;
		}
	}
}
