/*
 * Fetches one page of products for the current search word on the I/O thread for requestResults'
 * chain; a null word or five failed tries yield null, which SearchResultConsumer treats as an
 * empty reply.
 */
package com.hk.cydara.anywhere.main.vodSearch;

import com.cydara.v3.sdk.bps.search.SearchDataUtil;
import com.cydara.v3.sdk.bps.search.SearchResultBean;
import com.cydara.v3.sdk.parameter.ParameterManager;

import rx.functions.Func1;

final class SearchResultLoader implements Func1 {
    final VodSearchActivity activity;

    SearchResultLoader(VodSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object call(Object obj) {
        String keyword = activity.searchWord;
        // Read once, so every retry asks for the same page.
        int index = VodSearchActivity.pageIndex;
        if (keyword == null) {
            return null;
        }
        SearchResultBean searchProducts = null;
        // Retry up to five times until the request returns a result
        for (int i = 0; searchProducts == null && i < 5; i++) {
            searchProducts = SearchDataUtil.searchProducts(ParameterManager.area, ParameterManager.defaultCounter, keyword, index);
        }
        return searchProducts;
    }
}
