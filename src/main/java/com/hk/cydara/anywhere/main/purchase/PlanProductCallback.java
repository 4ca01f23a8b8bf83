/*
 * Ends a group load on the main thread by wrapping the fetched product in a one-item list and
 * reporting it for the group at position. If the product or its package_desc is null,
 * onFinishLoadingGroup is not called for that group.
 */
package com.hk.cydara.anywhere.main.purchase;

import com.cydara.v3.sdk.bps.product.ProductBean;

import java.util.ArrayList;

import rx.functions.Action1;

final class PlanProductCallback implements Action1 {
   final PlanListDialog dialog;
   final int position;

   PlanProductCallback(PlanListDialog dialog, int position) {
      this.dialog = dialog;
      this.position = position;
   }

   public final void call(Object result) {
      ProductBean product = (ProductBean) result;
      if(product != null && product.package_desc != null) {
         ArrayList products = new ArrayList();
         products.add(product);
         this.dialog.listView.onFinishLoadingGroup(this.position, products);
      }

   }
}
