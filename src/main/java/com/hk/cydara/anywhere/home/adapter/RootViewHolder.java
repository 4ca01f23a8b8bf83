/*
 * Holds a HomeAdapter row whose root FrameLayout is the slot that BannerAdListener and
 * ProductAdListener fill with an ad view or collapse.
 */
package com.hk.cydara.anywhere.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.cydara.anywhere.otto.R;

public final class RootViewHolder
  extends RecyclerView.ViewHolder
{
  final HomeAdapter adapter;
  public FrameLayout root;
  
  public RootViewHolder(HomeAdapter adapter, View view)
  {
    super(view);
    this.adapter = adapter;
    this.root = ((FrameLayout)view.findViewById(R.id.root));
  }
}
