/*
 * Adapts the pull widget's callback to CategoryLoader: only a pull-to-refresh does anything,
 * passed on to host.refresh(). Load-more is ignored, and the adapter reports neither loading nor
 * all items loaded.
 */
package com.hk.cydara.anywhere.main.home;

final class ControlsCallbackAdapter
implements com.evnefen.widget.PullCallback {
    final CategoryLoader host;

    ControlsCallbackAdapter(CategoryLoader categoryLoader) {
        this.host = categoryLoader;
    }

    @Override
    public final void loadMore() {
    }

    @Override
    public final void refresh() {
        this.host.refresh();
    }

    @Override
    public final boolean isLoading() {
        return false;
    }

    @Override
    public final boolean hasLoadedAllItems() {
        return false;
    }
}
