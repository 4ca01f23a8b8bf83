/*
 * Handles a subscription for a ServicePlanBean from the intent. It takes the first matched
 * subscription as the one to buy and posts ManagementTextUpdater to the UI thread. It also loads
 * the product title in the background for the description. When any activity result returns, it
 * opens the result screen if a subscription was chosen and then finishes.
 */
package com.hk.cydara.anywhere.main.purchase;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.base.application.BaseViewActivity;
import com.hk.cydara.anywhere.main.purchase.bean.ServicePlanBean;
import com.sollania.tvbaw.paymentlib.model.SubscriptionModel;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.purchase.PurchaseDataUtil;

import java.util.ArrayList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SubscriptionActivity extends BaseViewActivity {
   ServicePlanBean bean;
   TextView descView;
   TextView nameView;
   private ArrayList<String> pkgName = new ArrayList();
   SubscriptionModel subscriptionModel;
   private TextView subscribeButton;


   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // Every request code is handled here. With no subscription chosen, only finish runs; a
      // result code of 0 counts as success.
      if(this.subscriptionModel != null) {
         Log.i("PurchaseDataUtil", "onActivityResult: bean = " + this.subscriptionModel);
         PurchaseDataUtil.startSubscribeResultActivity(this.subscriptionModel.getName(), resultCode == 0, resultCode);
      }

      this.finish();
   }

   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.subscripetion_actibity);
      // The layout is set before this null check, so a missing bean finishes only after the layout
      // is inflated.
      this.bean = (ServicePlanBean)this.getIntent().getSerializableExtra("bean");
      if(this.bean == null) {
         this.finish();
         return;
      }

      this.findViewById(R.id.left).setOnClickListener(new SubscriptionCloseListener(this));
      this.descView = (TextView)this.findViewById(R.id.descrp);
      this.nameView = (TextView)this.findViewById(R.id.name);
      this.subscribeButton = (TextView)this.findViewById(R.id.subscribe);
      this.subscribeButton.setOnClickListener(new PurchaseClickListener(this));
      if(this.bean.matchedSubscriptionList != null && this.bean.matchedSubscriptionList.size() > 0) {
         // Only the first matched subscription is used; later entries are ignored.
         this.subscriptionModel = this.bean.matchedSubscriptionList.get(0);
         this.runOnUiThread(new ManagementTextUpdater(this));
      }

      // This runs even when no subscription matched. bean.mid drives the product request, and
      // SubscriptionTitleCallback fills descView on the main thread.
      Observable.just(Integer.valueOf(0)).subscribeOn(Schedulers.io()).map(new ProductFetchFunc(this)).observeOn(AndroidSchedulers.mainThread()).subscribe(new SubscriptionTitleCallback(this));
   }
}
