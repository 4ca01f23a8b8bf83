/*
 * Runs on the main thread after ProductFetchFunc. It formats the product title into the
 * subscription_descp string and shows it in the activity's description view. A null product or
 * null title leaves the view unchanged.
 */
package com.hk.cydara.anywhere.main.purchase;

import android.widget.TextView;

import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.bps.product.ProductBean;

import rx.functions.Action1;

final class SubscriptionTitleCallback implements Action1 {
   final SubscriptionActivity activity;

   SubscriptionTitleCallback(SubscriptionActivity activity) {
      this.activity = activity;
   }

   public final void call(Object result) {
      ProductBean product = (ProductBean)result;
      if(product != null && product.getTitle() != null) {
         TextView descView = this.activity.descView;
         String format = this.activity.getResources().getString(R.string.subscription_descp);
         Object[] args = new Object[1];
         args[0] = product.getTitle();
         String text = String.format(format, args);
         descView.setText(text);
      }

   }
}
