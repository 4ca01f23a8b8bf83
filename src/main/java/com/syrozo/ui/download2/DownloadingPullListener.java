package com.syrozo.ui.download2;

/**
 * Pull listener whose only active callback restarts polling.
 */
final class DownloadingPullListener implements com.evnefen.widget.a {
    final DownloadingFragment fragment;

    DownloadingPullListener(DownloadingFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public final void a() {
    }

    public final void b() {
        fragment.refresh();
    }

    public final boolean c() {
        return false;
    }

    public final boolean d() {
        return false;
    }
}
