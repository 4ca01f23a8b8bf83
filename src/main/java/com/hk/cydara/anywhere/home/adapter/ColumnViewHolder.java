/*
 * Caches the views of one HomeAdapter column row: the root, the title text, a nested RecyclerView
 * and the "more" text. All lookups run once, when the holder is created.
 */
package com.hk.cydara.anywhere.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cydara.anywhere.otto.R;

public final class ColumnViewHolder
  extends RecyclerView.ViewHolder
{
  final HomeAdapter adapter;
  public View root;
  public TextView title;
  public RecyclerView recyclerView;
  public TextView more;
  
  public ColumnViewHolder(HomeAdapter adapter, View view)
  {
    super(view);
    this.adapter = adapter;
    this.root = view.findViewById(R.id.root);
    this.title = ((TextView)view.findViewById(R.id.title));
    this.recyclerView = ((RecyclerView)view.findViewById(R.id.recycleview));
    this.more = ((TextView)view.findViewById(R.id.more));
  }
}
