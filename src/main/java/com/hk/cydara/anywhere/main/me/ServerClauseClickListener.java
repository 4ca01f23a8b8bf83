/*
 * Click listener that forwards clicks to ServerClauseActivity.onClick; DebouncingOnClickListener
 * drops clicks arriving before its debounce is re-enabled, so a rapid double tap calls onClick
 * once.
 */
package com.hk.cydara.anywhere.main.me;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ServerClauseClickListener extends DebouncingOnClickListener {
    final ServerClauseActivity$$ViewBinder binder;
    final ServerClauseActivity activity;

    ServerClauseClickListener(ServerClauseActivity$$ViewBinder binder, ServerClauseActivity activity) {
        super();
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public final void doClick(View v) {
        this.activity.onClick(v);
    }
}
