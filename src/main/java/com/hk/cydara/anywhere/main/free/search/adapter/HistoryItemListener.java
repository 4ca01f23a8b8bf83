/*
 * Callback that receives the string of a tapped search-history row.
 */
package com.hk.cydara.anywhere.main.free.search.adapter;

public interface HistoryItemListener {
    void onItemSelected(String keyword);
}
