/*
 * Click handler for a hot-search row that hands the row's string to the adapter's HotItemListener,
 * and does nothing when no listener is set.
 */
package com.hk.cydara.anywhere.main.free.search.adapter;

import android.view.View;

final class HotItemClickListener implements View.OnClickListener {
    final HotSearchAdapter adapter;

    final String keyword;

    HotItemClickListener(HotSearchAdapter adapter, String keyword) {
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
