/*
 * View holder for a one-line text row, keeping its label and the VodDetailView it belongs to.
 */
package com.hk.cydara.anywhere.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cydara.anywhere.otto.R;

public final class TextItemHolder extends RecyclerView.ViewHolder {
    final VodDetailView fragment;
    public TextView itemText = null;

    public TextItemHolder(VodDetailView vodDetailView, View itemView) {
        super(itemView);
        this.fragment = vodDetailView;
        this.itemText = (TextView) itemView.findViewById(R.id.item);
    }
}
