/*
 * Handles the result of a product-row ad load for HomeAdapter. Both callbacks clear loadingFlag. A
 * view whose tag still matches the row's root is cached, shown and stored on the column, while a
 * mismatch empties and collapses the row.
 */
package com.hk.cydara.anywhere.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.base.util.AdViewListener;
import com.hk.cydara.anywhere.utils.ScreenUtils;
import com.cydara.v3.sdk.bps.column.ColumnBean;

final class ProductAdListener
  implements AdViewListener
{
  final HomeAdapter adapter;
  final RecyclerView.ViewHolder holder;
  final ColumnBean column;
  
  /**
   * The holder must be a RootViewHolder; each callback casts it.
   */
  ProductAdListener(HomeAdapter adapter, RecyclerView.ViewHolder holder, ColumnBean column)
  {
    this.adapter = adapter;
    this.holder = holder;
    this.column = column;
  }
  
  @Override
  public final void onComplete()
  {
    // No view arrived, so only the flag changes and the row is left as it is.
    this.adapter.loadingFlag = false;
    Log.i(HomeAdapter.TAG, "onLoadFailed " + ((RootViewHolder)this.holder).root.getTag());
  }
  
  @Override
  public final void onImageLoaded(String tag, View adView)
  {
    this.adapter.loadingFlag = false;
    // "" + tag turns the Integer root tag into text, so a reported "5" matches root tag 5 and not
    // 7.
    if (tag.equals("" + ((RootViewHolder)this.holder).root.getTag()))
    {
      this.adapter.viewCache.put((Integer)((RootViewHolder)this.holder).root.getTag(), adView);
      // -2 is WRAP_CONTENT and gravity 17 is Gravity.CENTER, so the ad spans the screen width at
      // its own height.
      FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ScreenUtils.getScreenWidth(this.adapter.activity), -2);
      params.gravity = 17;
      ((RootViewHolder)this.holder).root.setLayoutParams(params);
      ((RootViewHolder)this.holder).root.removeAllViews();
      ((RootViewHolder)this.holder).root.addView(adView);
      this.column.adView = adView;
      this.column.newRequest = false;
      return;
    }
    // The holder was rebound to another position meanwhile: collapse it
    ((RootViewHolder)this.holder).root.removeAllViews();
    // Height 0 collapses the row while it stays in the list.
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ScreenUtils.getScreenWidth(this.adapter.activity), 0);
    params.gravity = 17;
    ((RootViewHolder)this.holder).root.setLayoutParams(params);
  }
}
