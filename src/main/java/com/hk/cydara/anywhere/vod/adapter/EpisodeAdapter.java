/*
 * Shows episode labels as a selectable list. The row at selectedPosition gets the selected text
 * color and background; every other row gets the normal color and no background. The color and
 * background fields hold resource ids that the use methods swap, each followed by a full redraw.
 * Taps go through EpisodeClickListener, which reports the position and moves the selection.
 */
package com.hk.cydara.anywhere.vod.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cydara.anywhere.otto.R;

import java.util.ArrayList;
import java.util.List;

public final class EpisodeAdapter
  extends RecyclerView.Adapter
{
  private Context context;
  private List<String> episodes = new ArrayList<>();
  /**
   * -1 means no row is selected; setEpisodes sets it to 0 and clearSelection sets it back to -1.
   */
  int selectedPosition = -1;
  /**
   * A drawable or color resource id; 0 would leave the selected row without a background.
   */
  private int selectedBackground = R.drawable.select_vod_item_bg;
  private int selectedTextColor = R.color.white;
  private int normalTextColor = R.color.color_303030;
  EpisodeSelectListener listener;
  
  public EpisodeAdapter(Context context)
  {
    this.context = context;
  }
  
  @Override
  public final int getItemCount()
  {
    return this.episodes.size();
  }
  
  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    View view = LayoutInflater.from(this.context).inflate(R.layout.vod_item, null);
    return new EpisodeViewHolder(this, view);
  }
  
  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
  {
    EpisodeViewHolder holder = (EpisodeViewHolder)viewHolder;
    // Rows past the end or with a null label are skipped, leaving the recycled holder's old text
    // and listener.
    if ((this.episodes != null) && (this.episodes.size() > 0) && (this.episodes.size() > position) && (this.episodes.get(position) != null))
    {
      holder.title.setText(this.episodes.get(position));
      holder.title.setOnClickListener(new EpisodeClickListener(this, position));
      if (this.selectedPosition == position)
      {
        holder.title.setTextColor(this.context.getResources().getColor(this.selectedTextColor));
        if (this.selectedBackground != 0)
        {
          holder.title.setBackground(this.context.getResources().getDrawable(this.selectedBackground));
          return;
        }
        holder.title.setBackground(null);
        return;
      }
      holder.title.setTextColor(this.context.getResources().getColor(this.normalTextColor));
      holder.title.setBackground(null);
    }
  }
  
  public final void setListener(EpisodeSelectListener listener)
  {
    this.listener = listener;
  }
  
  public final void setEpisodes(List<String> episodes)
  {
    this.episodes.clear();
    // episodes must not be null, since addAll throws on it. The first episode then shows as
    // selected.
    this.episodes.addAll(episodes);
    notifyDataSetChanged();
    this.selectedPosition = 0;
  }
  
  public final void useRedSelectedBackground()
  {
    // A color resource works as a background here because getDrawable turns it into a color
    // drawable.
    this.selectedBackground = R.color.red_deep3;
    notifyDataSetChanged();
  }
  
  public final void clearSelection()
  {
    this.selectedPosition = -1;
    notifyDataSetChanged();
  }
  
  public final void useWhiteSelectedTextColor()
  {
    this.selectedTextColor = R.color.white;
    notifyDataSetChanged();
  }
  
  public final void useWhiteNormalTextColor()
  {
    this.normalTextColor = R.color.white;
    notifyDataSetChanged();
  }
}
