/*
 * Hooks that LoadMoreScrollListener and RefreshRelay call to load or refresh data.
 */
package com.evnefen.widget;

public interface PullCallback {
    void loadMore();

    boolean isLoading();

    boolean hasLoadedAllItems();

    void refresh();
}
