/*
 * Click handler for a history row's delete control: it first calls deleteFreeSearch on the
 * DbManager for the adapter's context, then removes every matching row from the adapter.
 */
package com.hk.cydara.anywhere.main.free.search.adapter;

import android.view.View;

import com.base.cache.DbManager;

final class HistoryDeleteListener implements View.OnClickListener {
    final HistoryAdapter adapter;

    final String keyword;

    HistoryDeleteListener(HistoryAdapter adapter, String keyword) {
        this.adapter = adapter;
        this.keyword = keyword;
    }

    @Override
    public final void onClick(View view) {
        DbManager.getInstance(adapter.context).deleteFreeSearch(keyword);
        adapter.removeItem(keyword);
    }
}
