/*
 * Row holder for the programme list that caches the row's root LinearLayout; the view with id root
 * must be a LinearLayout or the cast throws.
 */
package com.hk.cydara.anywhere.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.cydara.anywhere.otto.R;

public final class LookBackViewHolder extends RecyclerView.ViewHolder{
    LinearLayout rootLayout;

    public LookBackViewHolder(View itemView) {
        super(itemView);
        rootLayout = (LinearLayout)itemView.findViewById(R.id.root);


    }
}
