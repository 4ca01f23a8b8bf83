/*
 * Builds a ProductBean request from the plan and fetches its product detail through
 * ProductDataUtil2 on the io thread. The returned object is what PlanProductCallback receives.
 * Both pid and mid are set from the plan's getPid value.
 */
package com.hk.cydara.anywhere.main.purchase;

import com.sollania.tvbaw.paymentlib.model.PlanModel;
import com.cydara.v3.sdk.bps.product.ProductBean;
import com.cydara.v3.sdk.bps.product.ProductDataUtil2;

import rx.functions.Func1;

final class PlanProductMapper implements Func1 {
   final PlanListDialog dialog;
   final PlanModel planModel;

   PlanProductMapper(PlanListDialog dialog, PlanModel planModel) {
      this.dialog = dialog;
      this.planModel = planModel;
   }

   public final Object call(Object input) {
      ProductBean request = new ProductBean();
      request.pid = this.planModel.getPid();
      request.mid = this.planModel.getPid();
      return ProductDataUtil2.getProductDetail(request);
   }
}
