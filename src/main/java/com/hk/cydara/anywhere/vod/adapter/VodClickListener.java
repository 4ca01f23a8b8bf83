/*
 * Opens the tapped product, passing player parameters built from the adapter's current column,
 * which is read at tap time.
 */
package com.hk.cydara.anywhere.vod.adapter;

import android.view.View;

import com.cydara.v3.sdk.bps.product.ProductBean;
import com.cydara.v3.sdk.bps.product.ProductDataUtil;

final class VodClickListener
  implements View.OnClickListener
{
  final VodAdapter adapter;
  final ProductBean product;
  
  VodClickListener(VodAdapter adapter, ProductBean product)
  {
    this.adapter = adapter;
    this.product = product;
  }
  
  @Override
  public final void onClick(View view)
  {
    String params;
    // For example, column id 12 with subcolumn "3" gives "&rule=player&columnid=12&subcolumnid=3".
    // A null or "-1" subcolumn stops after columnid, and a null column sends null.
    if (this.adapter.column != null)
    {
      params = "&rule=player&columnid=" + this.adapter.column.id;
      if ((this.adapter.column.vod_subcolumnid != null) && (!this.adapter.column.vod_subcolumnid.equals("-1"))) {
        params = params + "&subcolumnid=" + this.adapter.column.vod_subcolumnid;
      }
    }
    else
    {
      params = null;
    }
    ProductDataUtil.launchProduct(this.adapter.context, this.product, params);
  }
}
