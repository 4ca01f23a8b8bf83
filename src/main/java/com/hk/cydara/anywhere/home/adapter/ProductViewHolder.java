/*
 * Caches the views of one ProductListAdapter tile: the container that receives the computed size,
 * the image that takes clicks, the title, the tip icon, the bottom bar, and the description block
 * with its text. All lookups run once, when the holder is created.
 */
package com.hk.cydara.anywhere.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydara.anywhere.otto.R;

public final class ProductViewHolder
  extends RecyclerView.ViewHolder
{
  final ProductListAdapter adapter;
  public View container;
  public View descContent;
  public TextView description;
  public ImageView image;
  public TextView title;
  public ImageView tipIcon;
  public View bottomBar;
  
  public ProductViewHolder(ProductListAdapter adapter, View view)
  {
    super(view);
    this.adapter = adapter;
    this.container = view.findViewById(R.id.containt);
    this.image = ((ImageView)view.findViewById(R.id.image));
    this.title = ((TextView)view.findViewById(R.id.title));
    this.description = ((TextView)view.findViewById(R.id.descrp));
    this.tipIcon = ((ImageView)view.findViewById(R.id.tip));
    this.descContent = view.findViewById(R.id.des_content);
    this.bottomBar = view.findViewById(R.id.bottom);
  }
}
