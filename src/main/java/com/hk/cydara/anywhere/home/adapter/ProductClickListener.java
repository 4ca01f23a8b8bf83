/*
 * Opens one product tile when tapped. Plain products launch through ProductDataUtil, while
 * products carrying an ad_image open as an ad through AdDataUtil.
 */
package com.hk.cydara.anywhere.home.adapter;

import android.view.View;

import com.cydara.v3.sdk.ads.AdContentBean;
import com.cydara.v3.sdk.ads.AdDataUtil;
import com.cydara.v3.sdk.bps.product.ProductBean;
import com.cydara.v3.sdk.bps.product.ProductDataUtil;

final class ProductClickListener
  implements View.OnClickListener
{
  final ProductListAdapter adapter;
  final ProductBean product;
  
  ProductClickListener(ProductListAdapter adapter, ProductBean product)
  {
    this.adapter = adapter;
    this.product = product;
  }
  
  @Override
  public final void onClick(View view)
  {
    if (this.product.ad_image == null)
    {
      // With no column on the adapter no extra parameters are sent. Otherwise, for example, id 42
      // adds "&rule=player&recomm_id=42".
      ProductDataUtil.launchProduct(this.adapter.context, this.product,
          this.adapter.bean == null ? null : "&rule=player&recomm_id=" + this.adapter.bean.id);
      return;
    }
    // The ad fields are copied across as stored: ad_type to clickmeta, ad_clcik to click and
    // ad_image to item.
    AdContentBean adContent = new AdContentBean();
    adContent.clickmeta = this.product.ad_type;
    adContent.click = this.product.ad_clcik;
    adContent.item = this.product.ad_image;
    AdDataUtil.openAdIntent(adContent, this.adapter.context);
  }
}
