/*
 * Loads column lists through ColumnDataUtil with the language, area and device held in Parameter,
 * and keeps the last good list per argument in CacheManager. A fetch that yields a list overwrites
 * its cache entry. A fetch that yields no bean or no list falls back to that entry, and the result
 * is null only when the cache lacks one too. getColumnMap reads straight through, with no cache.
 */
package com.cydara.v3.sdk.bps.column;

import com.base.util.SWToast;
import com.cydara.v3.sdk.parameter.Parameter;
import com.cydara.v3.sdk.util.CacheManager;

import java.util.List;
import java.util.Map;

public class ColumnManager {
    public static List<ColumnBean> getSubColumnList(long columnid) {
        ColumnListBean tempListBean = ColumnDataUtil.getSubColumnList(Parameter.lang, Parameter.area, columnid, Parameter.dev);
        if (tempListBean == null || tempListBean.list == null) {
            tempListBean = (ColumnListBean) CacheManager.get(SWToast.getToast().getAppContext()).getAsObject("getSubColumnList" + columnid);
            return (tempListBean != null && tempListBean.list != null) ? tempListBean.list : null;
        } else {
            // Cache keys are the method name plus the argument, so column id 5 reads and writes
            // "getSubColumnList5".
            CacheManager.get(SWToast.getToast().getAppContext()).put("getSubColumnList" + columnid, tempListBean);
            return tempListBean.list;
        }
    }

    public static List<ColumnBean> getColumnList(int type) {
        ColumnListBean columnListBean = ColumnDataUtil.getColumnList(Parameter.lang, Parameter.area + "", type, Parameter.dev);
        if (columnListBean == null || columnListBean.list == null) {
            columnListBean = (ColumnListBean) CacheManager.get(SWToast.getToast().getAppContext()).getAsObject("getColumnList" + type);
            return (columnListBean != null && columnListBean.list != null) ? columnListBean.list : null;
        } else {
            CacheManager.get(SWToast.getToast().getAppContext()).put("getColumnList" + type, columnListBean);
            return columnListBean.list;
        }
    }

    public static Map<Integer, ColumnBean> getColumnMap() {
        return ColumnDataUtil.getLayoutMap(Parameter.lang, Parameter.area + "", Parameter.dev);
    }
}
