/*
 * Holds one EpisodeAdapter row and caches its title TextView, which shows the label, takes taps
 * and shows selection.
 */
package com.hk.cydara.anywhere.vod.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cydara.anywhere.otto.R;

public final class EpisodeViewHolder
  extends RecyclerView.ViewHolder
{
  final EpisodeAdapter adapter;
  TextView title;
  
  public EpisodeViewHolder(EpisodeAdapter adapter, View view)
  {
    super(view);
    this.adapter = adapter;
    this.title = ((TextView)view.findViewById(R.id.title));
  }
}
