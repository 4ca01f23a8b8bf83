/*
 * Fetches suggestion keys for one text on the I/O thread for SearchTextWatcher's chain.
 */
package com.hk.cydara.anywhere.main.vodSearch;

import com.cydara.v3.sdk.bps.search.SearchDataUtil;
import com.cydara.v3.sdk.parameter.ParameterManager;

import java.util.List;

import rx.functions.Func1;

final class SuggestionLoader implements Func1 {
    final VodSearchActivity activity;
    /**
     * Copied at construction, so later typing cannot change what this request asks for.
     */
    final String keyword;

    SuggestionLoader(VodSearchActivity activity, String keyword) {
        this.activity = activity;
        this.keyword = keyword;
    }

    @Override
    public final Object call(Object obj) {
        String keyword = this.keyword;
        List<String> list = null;
        // Retry up to five times until the request returns a result
        for (int i = 0; list == null && i < 5; i++) {
            list = SearchDataUtil.getResKeys(ParameterManager.language, ParameterManager.area, ParameterManager.defaultCounter, keyword);
        }
        // Still null after five failed tries; TopSearchConsumer then leaves the shown list as it
        // was.
        return list;
    }
}
