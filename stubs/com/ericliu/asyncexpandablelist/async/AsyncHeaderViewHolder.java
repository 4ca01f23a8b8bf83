// Stand-in for the AsyncExpandableListView library's AsyncHeaderViewHolder: the holder of a group
// header; a tap on it expands or collapses its group, and it hears the group's state
// (OnGroupStateChangeListener).
package com.ericliu.asyncexpandablelist.async;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class AsyncHeaderViewHolder extends RecyclerView.ViewHolder
        implements AsyncExpandableListView.OnGroupStateChangeListener {

    public AsyncHeaderViewHolder(View itemView, final int groupOrdinal, final AsyncExpandableListView listView) {
        super(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listView != null) {
                    listView.onGroupClicked(groupOrdinal);
                }
            }
        });
    }
}
