/*
 * Fetches the top searches on the I/O thread for loadTopSearch and turns them into their titles in
 * the same order, so three beans give a three-title list.
 */
package com.hk.cydara.anywhere.main.vodSearch;

import com.cydara.v3.sdk.bps.search.SearchDataUtil;
import com.cydara.v3.sdk.bps.search.TopSearchBean;
import com.cydara.v3.sdk.parameter.ParameterManager;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

final class TopSearchLoader implements Func1 {
    final VodSearchActivity activity;

    TopSearchLoader(VodSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object call(Object obj) {
        List<TopSearchBean> topKeys = null;
        // Retry up to five times until the request returns a result
        for (int i = 0; topKeys == null && i < 5; i++) {
            topKeys = SearchDataUtil.getTopKeys(ParameterManager.language, ParameterManager.area, ParameterManager.defaultCounter);
        }
        // A fresh list is returned even when every try failed, so the consumer gets an empty list
        // rather than null.
        List<String> list = new ArrayList<>();
        if (topKeys != null && topKeys.size() > 0) {
            for (TopSearchBean bean : topKeys) {
                list.add(bean.title);
            }
        }
        return list;
    }
}
