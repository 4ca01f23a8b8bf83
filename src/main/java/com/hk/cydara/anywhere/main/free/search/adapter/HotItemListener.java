/*
 * Callback that receives the string of a tapped hot-search row.
 */
package com.hk.cydara.anywhere.main.free.search.adapter;

public interface HotItemListener {
    void onItemSelected(String keyword);
}
