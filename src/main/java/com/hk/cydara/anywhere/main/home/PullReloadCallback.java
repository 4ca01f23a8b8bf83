/*
 * Pull callback for LiveFragment whose refresh reloads through loadData. isLoading and
 * hasLoadedAllItems both always return false, and loadMore does nothing.
 */
package com.hk.cydara.anywhere.main.home;

final class PullReloadCallback implements com.evnefen.widget.PullCallback {
    final LiveFragment owner;

    PullReloadCallback(LiveFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void refresh() {
        this.owner.loadData();
    }

    @Override
    public final boolean isLoading() {
        return false;
    }

    @Override
    public final boolean hasLoadedAllItems() {
        return false;
    }

    @Override
    public final void loadMore() {
    }
}
