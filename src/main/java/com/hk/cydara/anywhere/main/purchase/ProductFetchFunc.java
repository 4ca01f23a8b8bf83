/*
 * Requests product detail on the io thread using the mid of SubscriptionActivity's bean. That bean
 * must already be set. The result goes to SubscriptionTitleCallback.
 */
package com.hk.cydara.anywhere.main.purchase;

import com.cydara.v3.sdk.bps.product.ProductBean;
import com.cydara.v3.sdk.bps.product.ProductDataUtil2;

import rx.functions.Func1;

final class ProductFetchFunc implements Func1 {
   final SubscriptionActivity activity;

   ProductFetchFunc(SubscriptionActivity activity) {
      this.activity = activity;
   }

   public final Object call(Object input) {
      ProductBean request = new ProductBean();
      request.mid = this.activity.bean.mid;
      return ProductDataUtil2.getProductDetail(request);
   }
}
