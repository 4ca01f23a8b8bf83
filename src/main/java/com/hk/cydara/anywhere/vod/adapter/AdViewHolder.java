package com.hk.cydara.anywhere.vod.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.cydara.anywhere.otto.R;

/**
 * Holder for an ad row; the root FrameLayout is meant to receive the ad view.
 */
public final class AdViewHolder
  extends RecyclerView.ViewHolder
{
  final VodAdapter adapter;
  public FrameLayout root;
  
  public AdViewHolder(VodAdapter adapter, View view)
  {
    super(view);
    this.adapter = adapter;
    this.root = ((FrameLayout)view.findViewById(R.id.root));
  }
}
