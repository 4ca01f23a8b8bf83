/*
 * Lists a column's products as tiles with a title, thumbnail, free badge and, for media_type 2, an
 * episode line. getItemViewType returns 2 for every position, so onCreateViewHolder always builds
 * a VodViewHolder and onBindViewHolder fills only those. addProducts appends a page, while
 * setProducts swaps both the list and the column that VodClickListener reads on each tap.
 */
package com.hk.cydara.anywhere.vod.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.base.application.MyApplication;
import com.bumptech.glide.Glide;
import com.hk.cydara.anywhere.utils.ScreenUtils;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.bps.column.ColumnBean;
import com.cydara.v3.sdk.bps.product.ProductBean;

import java.util.ArrayList;
import java.util.List;

public final class VodAdapter
  extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
  Context context;
  ColumnBean column;
  private List<ProductBean> products = new ArrayList<>();
  public int viewType = 1;
  
  public VodAdapter(Context context, ColumnBean column)
  {
    this.context = context;
    this.column = column;
  }
  
  @Override
  public final int getItemCount()
  {
    return this.products.size();
  }
  
  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    // Type 1 gets an AdViewHolder with an empty ad slot; any other type gets a product tile.
    if (viewType == 1)
    {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_adapter, parent, false);
      return new AdViewHolder(this, view);
    }
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vod_content_item, parent, false);
    return new VodViewHolder(this, view);
  }
  
  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
  {
    ProductBean product = this.products.get(position);
    // A null product, or a holder that is not a VodViewHolder, is left as it was.
    if (product != null && holder instanceof VodViewHolder)
    {
      VodViewHolder vodHolder = (VodViewHolder)holder;
      vodHolder.image.setOnClickListener(new VodClickListener(this, product));
      ScreenUtils.getScreenWidth(this.context);
      vodHolder.title.setText(product.getTitle());
      Glide.with(MyApplication.getInstance()).load(product.thumnail).placeholder(R.drawable.placeholder_drama).into(vodHolder.image);
      // Tier 0 shows the free badge; any other value clears the icon.
      if (product.pay_goo_vod_tier != 0) {
        vodHolder.tipIcon.setImageDrawable(null);
      } else {
        vodHolder.tipIcon.setImageResource(R.drawable.free);
      }
      if (product.media_type == 2)
      {
        vodHolder.subContent.setVisibility(0);
        TextView description;
        String format;
        Object[] args;
        // For example, 1 of 1 uses home_drama_update_all_i with 1, 20 of 20 uses
        // home_drama_update_all with 20, and 12 of 20 uses home_drama_update_to with 12.
        if (product.total_serial == product.cur_serial)
        {
          if (product.total_serial == 1)
          {
            description = vodHolder.description;
            format = this.context.getResources().getString(R.string.home_drama_update_all_i);
            args = new Object[] { product.total_serial };
          }
          else
          {
            description = vodHolder.description;
            format = this.context.getResources().getString(R.string.home_drama_update_all);
            args = new Object[] { product.total_serial };
          }
        }
        else
        {
          description = vodHolder.description;
          format = this.context.getResources().getString(R.string.home_drama_update_to);
          args = new Object[] { product.cur_serial };
        }
        description.setText(String.format(format, args));
        return;
      }
      // 8 is View.GONE, hiding the episode line for any media_type other than 2.
      vodHolder.subContent.setVisibility(8);
    }
  }
  
  public final void addProducts(List<ProductBean> products)
  {
    // A null list is ignored; otherwise the items are appended after the current ones and every
    // row redraws.
    if (products != null)
    {
      this.products.addAll(products);
      notifyDataSetChanged();
    }
  }
  
  public final void setProducts(List<ProductBean> products, ColumnBean column)
  {
    // A null list is ignored, and then the column also stays unchanged.
    if (products != null)
    {
      this.column = column;
      this.products.clear();
      this.products.addAll(products);
      notifyDataSetChanged();
    }
  }
  
  @Override
  public final int getItemViewType(int position)
  {
    return 2;
  }
}
