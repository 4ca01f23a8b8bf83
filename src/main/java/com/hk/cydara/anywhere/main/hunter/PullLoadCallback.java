package com.hk.cydara.anywhere.main.hunter;

final class PullLoadCallback implements com.evnefen.widget.a {
    final HunterActivity activity;

    PullLoadCallback(HunterActivity activity1) {
        super();
        activity = activity1;
    }

    /**
     * Both callbacks load the current page; page is reset to 0 on filter changes and advanced
     * after each result.
     */
    @Override
    public final void a() {
        activity.loadGourmets(activity.page);
    }

    @Override
    public final void b() {
        activity.loadGourmets(activity.page);
    }

    @Override
    public final boolean c() {
        return false;
    }

    @Override
    public final boolean d() {
        return false;
    }
}
