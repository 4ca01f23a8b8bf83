/*
 * Shows the service plans matched for a media item and starts a purchase for the chosen plan.
 * onCreate reads a ServicePlanBean from the intent and either finishes or builds the UI. The UI is
 * coloured by the bean's type, loads a banner in the background and lists the matched
 * subscriptions. The subscribe button records a log bean in mver and launches the payment screen
 * with request code 100. onActivityResult for that code logs the purchase, opens the result screen
 * for model and closes this one.
 */
package com.hk.cydara.anywhere.main.purchase;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DefaultItemAnimator;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.application.BaseViewActivity;
import com.hk.cydara.anywhere.main.purchase.bean.ServicePlanBean;
import com.sollania.tvbaw.paymentlib.model.SubscriptionModel;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.oms.LogContentBean;
import com.cydara.v3.sdk.oms.LogManager;
import com.cydara.v3.sdk.purchase.PurchaseDataUtil;

import java.util.ArrayList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ServicePlanActivity extends BaseViewActivity {
   ImageView areaImage;
   private View barView;
   private Activity context;
   ArrayList<String> extraInfo = new ArrayList();
   private RecyclerView mRecyclerView;
   /**
    * SubscribeClickListener sets this just before the payment screen opens. When it is null, no
    * purchase log is written on return.
    */
   LogContentBean mver = null;
   /**
    * The plan to purchase. While it is null, the subscribe button does nothing and no result
    * screen opens.
    */
   SubscriptionModel model;
   private ServicePlanBean servicePlanBean = null;
   private ServicePlanAdapter servicePlanListAdapter;
   private Button subOption;
   private TextView subName;
   TextView total;

   /**
    * Requires servicePlanBean to be non-null; onCreate checks this before calling.
    */
   private void initUI() {
      this.context = this;
      this.subName = (TextView) this.findViewById(R.id.plan_title);
      this.barView = this.findViewById(R.id.bar);
      this.areaImage = (ImageView) this.findViewById(R.id.area_image);
      this.subOption = (Button) this.findViewById(R.id.subscribe);
      this.subOption.setOnClickListener(new SubscribeClickListener(this));
      this.findViewById(R.id.left).setOnClickListener(new CloseClickListener(this));
      this.total = (TextView) this.findViewById(R.id.total);
      this.mRecyclerView = (RecyclerView) this.findViewById(R.id.recycler_view);
      LinearLayoutManager layoutManager = new LinearLayoutManager(this);
      // Orientation 1 is VERTICAL, so the plans stack top to bottom.
      layoutManager.setOrientation(1);
      this.mRecyclerView.setLayoutManager(layoutManager);
      DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
      this.mRecyclerView.setItemAnimator(itemAnimator);
      // Type 0 gets the yellow theme; every other type value gets the blue one.
      if(this.servicePlanBean.type == 0) {
         this.barView.setBackgroundResource(R.drawable.yellow_header);
         this.subOption.setBackgroundResource(R.drawable.yellow_bnt_bg);
         this.subName.setBackgroundColor(this.getResources().getColor(R.color.yellow));
      } else {
         this.barView.setBackgroundResource(R.mipmap.bg);
         this.subOption.setBackgroundResource(R.drawable.blue_bnt_bg);
         this.subName.setBackgroundColor(this.getResources().getColor(R.color.blue));
      }

      // AdRequestFunc runs on the io scheduler, and AdBannerLoader receives its result on the main
      // thread.
      Observable.just(Integer.valueOf(0)).subscribeOn(Schedulers.io()).map(new AdRequestFunc(this)).observeOn(AndroidSchedulers.mainThread()).subscribe(new AdBannerLoader(this));
      // With no matched subscriptions no adapter is attached, so the list stays empty.
      if(this.servicePlanBean.matchedSubscriptionList != null && this.servicePlanBean.matchedSubscriptionList.size() > 0) {
         this.servicePlanListAdapter = new ServicePlanAdapter(this.servicePlanBean.mid, this.servicePlanBean.type, this.servicePlanBean.matchedSubscriptionList, this);
         this.mRecyclerView.setAdapter(this.servicePlanListAdapter);
         this.servicePlanListAdapter.setOnPlanSelectListener(new ServicePlanSubscriptionHandler(this));
      }

   }

   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // 100 is the request code that SubscribeClickListener uses. Results with other codes are
      // ignored and the activity stays open.
      if(requestCode == 100) {
         Log.i("ServicePlanActivity", "onActivityResult: bean = " + this.model);
         if(this.mver != null) {
            LogManager.logPurchase(resultCode, "ServicePlanActivity", this.servicePlanBean.mid, "", this.mver);
         }

         if(this.model != null) {
            // A result code of 0 is passed as the success flag, and the raw code is forwarded as
            // well.
            PurchaseDataUtil.startSubscribeResultActivity(this.model.getName(), resultCode == 0, resultCode);
         }

         this.finish();
      }

   }

   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.service_plan_activity);
      this.servicePlanBean = (ServicePlanBean)this.getIntent().getSerializableExtra("bean");
      // A missing extra finishes the screen before initUI, which dereferences the bean.
      if(this.servicePlanBean == null) {
         Log.i("ServicePlanActivity", "servicePlanBean is null");
         this.finish();
      } else {
         this.initUI();
      }
   }
}
