/*
 * Lists column titles as tappable tabs, drawing the one at selectedPosition in white and the rest
 * in color_303030. A tap goes through ColumnClickListener, which tells the ColumnSelectListener
 * and moves the selection. setColumns replaces the list and selects the first tab.
 */
package com.hk.cydara.anywhere.vod.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.bps.column.ColumnBean;

import java.util.ArrayList;
import java.util.List;

public final class ColumnAdapter
  extends RecyclerView.Adapter
{
  private Context context;
  List<ColumnBean> columns = new ArrayList<>();
  ColumnSelectListener listener;
  /**
   * The highlighted index. It starts at 0 and is changed only by ColumnClickListener and
   * setColumns.
   */
  int selectedPosition = 0;
  
  public ColumnAdapter(Context context)
  {
    this.context = context;
  }
  
  @Override
  public final int getItemCount()
  {
    return this.columns.size();
  }
  
  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    View view = LayoutInflater.from(this.context).inflate(R.layout.vod_horizontal_item, null);
    return new ColumnItemViewHolder(this, view);
  }
  
  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
  {
    ColumnItemViewHolder holder = (ColumnItemViewHolder)viewHolder;
    TextView title;
    Resources resources;
    int color;
    if (this.selectedPosition == position)
    {
      title = holder.title;
      resources = this.context.getResources();
      color = R.color.white;
    }
    else
    {
      title = holder.title;
      resources = this.context.getResources();
      color = R.color.color_303030;
    }
    title.setTextColor(resources.getColor(color));
    // The listener keeps this bind's position; each rebind after notifyDataSetChanged hands the
    // row a fresh one.
    holder.title.setOnClickListener(new ColumnClickListener(this, position));
    holder.title.setText(this.columns.get(position).getTitle());
  }
  
  public final void setListener(ColumnSelectListener listener)
  {
    this.listener = listener;
  }
  
  public final void setColumns(List<ColumnBean> columns)
  {
    // columns must not be null, since addAll throws on null. Resetting selectedPosition after
    // notifyDataSetChanged still takes effect, because rows bind on the later layout pass, not
    // inside that call.
    this.columns.clear();
    this.columns.addAll(columns);
    notifyDataSetChanged();
    this.selectedPosition = 0;
  }
}
