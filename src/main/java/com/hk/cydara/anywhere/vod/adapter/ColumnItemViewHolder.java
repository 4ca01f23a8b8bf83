/*
 * Holds one ColumnAdapter tab and caches its title TextView, which carries both the text and the
 * click listener.
 */
package com.hk.cydara.anywhere.vod.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cydara.anywhere.otto.R;

public final class ColumnItemViewHolder
  extends RecyclerView.ViewHolder
{
  final ColumnAdapter adapter;
  public TextView title;
  
  public ColumnItemViewHolder(ColumnAdapter adapter, View view)
  {
    super(view);
    this.adapter = adapter;
    this.title = ((TextView)view.findViewById(R.id.title));
  }
}
