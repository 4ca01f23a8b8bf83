/*
 * Called after a confirmed delete, so the owner can reload the finished-download list.
 */
package com.syrozo.ui.download;

public interface DataChangeListener {
    void onItemsChanged();
}
