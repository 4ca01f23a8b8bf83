// Stand-in for the AsyncExpandableListView library's AsyncHeaderViewHolder under its obfuscated
// name (async.d): a header holder that hears its group's state through b() (expanded),
// c() (collapsed) and d_() (loading started).
package com.ericliu.asyncexpandablelist.async;

import android.view.View;

public abstract class d extends AsyncHeaderViewHolder implements b {

    public d(View itemView, int groupOrdinal, AsyncExpandableListView listView) {
        super(itemView, groupOrdinal, listView);
    }

    @Override
    public void onGroupStartExpending() {
        d_();
    }

    @Override
    public void onGroupExpanded() {
        b();
    }

    @Override
    public void onGroupCollapsed() {
        c();
    }
}
