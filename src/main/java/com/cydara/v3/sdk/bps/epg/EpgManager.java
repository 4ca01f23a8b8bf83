/*
 * Fetches an EPG list through EpgDataUtil and caches each list that arrives, falling back to the
 * cached copy, or null, when the fetch gives none.
 */
package com.cydara.v3.sdk.bps.epg;

import com.base.util.SWToast;
import com.cydara.v3.sdk.parameter.Parameter;
import com.cydara.v3.sdk.util.CacheManager;

import java.util.List;

public class EpgManager {
    /**
     * Only date and timezone limit the range.
     */
    public static List<EpgBean> getEpgList(String pid, String eid, String date, String timezone) {
        EpgListBean epgListBean = EpgDataUtil.getEpgList(pid, eid, date, timezone);
        if (epgListBean == null || epgListBean.list == null) {
            // The key joins pid, eid and date but not timezone, so lists fetched for different
            // timezones share one entry.
            epgListBean = (EpgListBean) CacheManager.get(SWToast.getToast().getAppContext()).getAsObject("getEpgList" + pid + eid + date);
            return (epgListBean != null && epgListBean.list != null) ? epgListBean.list : null;
        } else {
            CacheManager.get(SWToast.getToast().getAppContext()).put("getEpgList" + pid + eid + date, epgListBean);
            return epgListBean.list;
        }
    }
}
