package com.hk.cydara.anywhere.main.home;

final class SecondaryPullRefreshListener implements com.evnefen.widget.PullCallback {
    final VodFragment owner;

    SecondaryPullRefreshListener(VodFragment owner) {
        this.owner = owner;
    }

    // Loads the current page of the selected column
    @Override
    public final void loadMore() {
        owner.loadData(owner.selectedColumn, owner.filterValue, owner.subColumnId, owner.sortFilter, owner.vodAdapter.viewType);
    }

    // Reloads from the first page
    @Override
    public final void refresh() {
        // Reloading resets the page to 1 and clears the end flag before fetching.
        owner.vodAdapter.viewType = 1;
        owner.isEnd = false;
        owner.loadData(owner.selectedColumn, owner.filterValue, owner.subColumnId, owner.sortFilter, owner.vodAdapter.viewType);
    }

    // Whether a load is running
    @Override
    public final boolean isLoading() {
        return owner.loadding;
    }

    // Whether all items are loaded
    @Override
    public final boolean hasLoadedAllItems() {
        return owner.isEnd;
    }
}
