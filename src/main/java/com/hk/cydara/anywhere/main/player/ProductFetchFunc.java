/*
 * Rx mapping step that ignores its input and returns detailed data for the activity's current
 * product, fetched through ProductDataUtil2.getProductDetail.
 */
package com.hk.cydara.anywhere.main.player;

import com.cydara.v3.sdk.bps.product.ProductDataUtil2;

import rx.functions.Func1;

final class ProductFetchFunc implements Func1 {
  final VodDetailActivity activity;

  ProductFetchFunc(VodDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public final Object call(Object r) {
    return ProductDataUtil2.getProductDetail(activity.product);
  }
}
