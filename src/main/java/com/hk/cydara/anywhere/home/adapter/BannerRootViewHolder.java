/*
 * Holds a HomeAdapter row and caches the banner_root FrameLayout found in its view, so binding
 * code reaches it without another lookup.
 */
package com.hk.cydara.anywhere.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.cydara.anywhere.otto.R;

public final class BannerRootViewHolder
  extends RecyclerView.ViewHolder
{
  public FrameLayout bannerRoot;
  final HomeAdapter adapter;
  
  public BannerRootViewHolder(HomeAdapter adapter, View view)
  {
    super(view);
    this.adapter = adapter;
    this.bannerRoot = ((FrameLayout)view.findViewById(R.id.banner_root));
  }
}
