/*
 * Shows a column's products as fixed-size tiles. Each bind sizes the tile from the screen, picks
 * which bars and labels show, writes the episode line for media_type 2 and loads an image with
 * Glide. setProducts replaces the whole list and redraws. Taps go to a ProductClickListener, which
 * reads this adapter's context and bean. Products with an ad_image are drawn as ads, without the
 * bottom bar or tip icon and with rounded corners.
 */
package com.hk.cydara.anywhere.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.base.application.MyApplication;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.hk.cydara.anywhere.utils.ScreenUtils;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.bps.column.ColumnBean;
import com.cydara.v3.sdk.bps.product.ProductBean;
import com.cydara.v3.sdk.parameter.ParameterManager;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public final class ProductListAdapter
  extends RecyclerView.Adapter
{
  /**
   * The column the products belong to. It may be null, in which case clicks carry no
   * recommendation id.
   */
  ColumnBean bean;
  Context context;
  private List<ProductBean> products = new ArrayList<>();
  
  public ProductListAdapter(Context context, ColumnBean bean)
  {
    this.context = context;
    this.bean = bean;
  }
  
  @Override
  public final int getItemCount()
  {
    return this.products.size();
  }
  
  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_normal_content_item, parent, false);
    return new ProductViewHolder(this, view);
  }
  
  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
  {
    ProductViewHolder holder = (ProductViewHolder)viewHolder;
    ProductBean product = this.products.get(position);
    // A null entry leaves the recycled holder showing whatever it held before.
    if (product != null)
    {
      holder.image.setOnClickListener(new ProductClickListener(this, product));
      int screenSize = ScreenUtils.getScreenWidth(this.context);
      // When ParameterManager.enabledFlag is off, the screen height is used as the base instead of
      // the width.
      if (!ParameterManager.enabledFlag) {
        screenSize = ScreenUtils.getScreenHeight(this.context);
      }
      // Three items per row, about 4.2 on tablets; height keeps a 44:64 ratio
      int width = screenSize / 3;
      if (ParameterManager.isTablet) {
        width = (int)(screenSize / 4.2D);
      }
      // For example, a 1080 px base gives width 360 and height 360 * 64 / 44 = 523; on a tablet,
      // 1080 / 4.2 gives 257 and height 373.
      int height = width * 64 / 44;
      if (product.ad_image == null)
      {
        // 0 is View.VISIBLE and 8 is View.GONE.
        holder.bottomBar.setVisibility(0);
        holder.tipIcon.setVisibility(0);
      }
      else
      {
        holder.bottomBar.setVisibility(8);
        holder.tipIcon.setVisibility(8);
      }
      // This sets visibility for type 2 and up, but the media_type == 2 check below sets it again,
      // so only type 2 ends visible.
      if (product.media_type >= 2) {
        holder.descContent.setVisibility(0);
      } else {
        holder.descContent.setVisibility(8);
      }
      // Tier 0 gets the free badge; any other tier clears the icon.
      if (product.pay_goo_vod_tier != 0) {
        holder.tipIcon.setImageDrawable(null);
      } else {
        holder.tipIcon.setImageResource(R.drawable.free);
      }
      holder.container.setLayoutParams(new FrameLayout.LayoutParams(width, height));
      holder.title.setText(product.getTitle());
      if (product.media_type == 2)
      {
        holder.descContent.setVisibility(0);
        TextView description;
        String format;
        Object[] args;
        // For example, 1 of 1 uses home_drama_update_all_i with 1, 20 of 20 uses
        // home_drama_update_all with 20, and 12 of 20 uses home_drama_update_to with 12.
        if (product.total_serial == product.cur_serial)
        {
          if (product.total_serial == 1)
          {
            description = holder.description;
            format = this.context.getResources().getString(R.string.home_drama_update_all_i);
            args = new Object[] { product.total_serial };
          }
          else
          {
            description = holder.description;
            format = this.context.getResources().getString(R.string.home_drama_update_all);
            args = new Object[] { product.total_serial };
          }
        }
        else
        {
          description = holder.description;
          format = this.context.getResources().getString(R.string.home_drama_update_to);
          args = new Object[] { product.cur_serial };
        }
        description.setText(String.format(format, args));
      }
      else
      {
        holder.descContent.setVisibility(8);
      }
      if (product.ad_image == null)
      {
        Glide.with(MyApplication.getInstance().getApplicationContext()).load(product.thumnail).placeholder(R.drawable.placeholder_drama)
            .into(holder.image);
        return;
      }
      holder.image.setVisibility(0);
      // Ads load ad_image with corners rounded by a radius of 15 and a margin of 0, over the same
      // placeholder.
      Glide.with(MyApplication.getInstance().getApplicationContext()).load(product.ad_image)
          .bitmapTransform(new Transformation[] { new RoundedCornersTransformation(Glide.get(this.context).getBitmapPool(),
          15, 0) }).placeholder(R.drawable.placeholder_drama).into(holder.image);
    }
  }
  
  public final void setProducts(List<ProductBean> products)
  {
    // A null list is ignored and the current items stay. Otherwise the items are copied into the
    // adapter's own list, so later changes to the caller's list do not show.
    if (products != null)
    {
      this.products.clear();
      this.products.addAll(products);
      notifyDataSetChanged();
    }
  }
}
