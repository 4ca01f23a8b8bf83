/*
 * Callback set for a pager page's visibility and selection changes.
 */
package com.base.util;

/**
 * Pages Callback
 */
public interface PagerCallback {

    void onShow();

    void onSelect(int position, boolean replace);

    void onHide();

}
