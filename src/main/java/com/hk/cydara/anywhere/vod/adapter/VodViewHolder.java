/*
 * Caches the views of one VodAdapter product tile: the image, which shows the thumbnail and takes
 * taps; the title; the tip icon for the free badge; and the sub_content block with its description
 * text, shown only for media_type 2. All lookups run once, when the holder is created.
 */
package com.hk.cydara.anywhere.vod.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydara.anywhere.otto.R;

public final class VodViewHolder
  extends RecyclerView.ViewHolder
{
  public View container;
  public TextView description;
  public ImageView image;
  final VodAdapter adapter;
  public View subContent;
  public TextView title;
  public ImageView tipIcon;
  
  public VodViewHolder(VodAdapter adapter, View view)
  {
    super(view);
    this.adapter = adapter;
    this.container = view.findViewById(R.id.containt);
    this.image = ((ImageView)view.findViewById(R.id.image));
    this.title = ((TextView)view.findViewById(R.id.title));
    this.description = ((TextView)view.findViewById(R.id.descrp));
    this.tipIcon = ((ImageView)view.findViewById(R.id.tip));
    this.subContent = view.findViewById(R.id.sub_content);
  }
}
