package com.syrozo.ui.download2;

/**
 * Pull listener whose only active callback reloads the file list.
 */
final class DownloadedPullListener implements com.evnefen.widget.a {
    final DownloadedFragment fragment;

    DownloadedPullListener(DownloadedFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public final void a() {
    }

    /**
     * Also reached from onActivityCreated, which gives the first load.
     */
    public final void b() {
        fragment.loadFiles();
    }

    public final boolean c() {
        return false;
    }

    public final boolean d() {
        return false;
    }
}
