/*
 * Click handler for a history row that passes the row's stored string to the adapter's
 * HistoryItemListener, and does nothing if none has been set.
 */
package com.hk.cydara.anywhere.main.free.search.adapter;

import android.view.View;

final class HistoryClickListener implements View.OnClickListener {
    final HistoryAdapter adapter;

    final String keyword;

    HistoryClickListener(HistoryAdapter adapter, String keyword) {
        this.adapter = adapter;
        this.keyword = keyword;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onItemSelected(keyword);
        }
    }
}
