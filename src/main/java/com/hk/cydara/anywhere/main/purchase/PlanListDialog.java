/*
 * Lists a subscription's plans as expandable groups and loads each plan's product detail on
 * demand. onCreate fills productsByPlan with one group per plan on an io thread.
 * PlanListLoadCallback then pushes that inventory into the list on the main thread and clicks the
 * first group. onStartLoadingGroup fetches a plan's product in the background and hands it back
 * through PlanProductCallback. The remaining callbacks create and bind the header and row holders
 * for the list.
 */
package com.hk.cydara.anywhere.main.purchase;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.ericliu.asyncexpandablelist.async.AsyncExpandableListView;
import com.hk.cydara.anywhere.utils.ScreenUtils;
import com.sollania.tvbaw.paymentlib.model.PlanModel;
import com.sollania.tvbaw.paymentlib.model.SubscriptionModel;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.bps.product.ProductBean;
import com.cydara.v3.sdk.parameter.ParameterManager;

import java.util.ArrayList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class PlanListDialog extends Dialog implements com.ericliu.asyncexpandablelist.async.AsyncExpandableListViewCallbacks {
   AsyncExpandableListView listView;
   /**
    * PlanListMapper writes groups here on the io thread, and the main-thread callbacks read them.
    * The map-then-subscribe chain makes sure the groups are built before updateInventory sees
    * them.
    */
   com.ericliu.asyncexpandablelist.CollectionView.Inventory<PlanModel, ArrayList<ProductBean>> productsByPlan = new com.ericliu.asyncexpandablelist.CollectionView.Inventory<>();
   private String tag = "";
   private Context context;
   private SubscriptionModel subscription;

   public PlanListDialog(Context context, SubscriptionModel subscription, String tag) {
      super(context, R.style.basebase_dialog_prompt);
      this.context = context;
      this.subscription = subscription;
      this.tag = tag;
   }

   public final com.ericliu.asyncexpandablelist.async.AsyncHeaderViewHolder newCollectionHeaderView(Context context, int groupOrdinal, ViewGroup parent) {
      View view = LayoutInflater.from(context).inflate(R.layout.tv_column_head_item, parent, false);
      // The holder is tied to listView, which is only assigned in onCreate, so headers must be
      // built after the dialog is created.
      return new PlanHeaderHolder(view, groupOrdinal, this.listView);
   }

   public final void bindCollectionItemView(Context context, RecyclerView.ViewHolder holder, int position, Object item) {
      ProductBean product = (ProductBean) item;
      // Null items and other holder types are skipped. The text comes from package_desc, keyed by
      // the current ParameterManager.language value.
      if(product != null && holder instanceof PlanInfoHolder) {
         ((PlanInfoHolder)holder).getTitle().setText(product.package_desc.get(Integer.valueOf(ParameterManager.language)));
      }
   }

   public final void bindCollectionHeaderView(Context context, com.ericliu.asyncexpandablelist.async.AsyncHeaderViewHolder holder, int groupOrdinal, Object item) {
      PlanModel plan = (PlanModel) item;
      if(holder instanceof PlanHeaderHolder) {
         PlanHeaderHolder header = (PlanHeaderHolder)holder;
         // Every header gets the same background, and its title comes from the PlanModel stored as
         // that group's header item.
         header.rootView.setBackgroundResource(R.drawable.live_tar_yellow);
         TextView titleView = header.getTitle();
         String title = plan.getTitle();
         titleView.setText(title);
      }

   }

   public final RecyclerView.ViewHolder newCollectionItemView(Context context, int viewType, ViewGroup parent) {
      View view = LayoutInflater.from(context).inflate(R.layout.info_item, parent, false);
      return new PlanInfoHolder(view);
   }

   public final void onStartLoadingGroup(int groupOrdinal) {
      // groupOrdinal indexes the groups PlanListMapper built, so group i holds the subscription's
      // i-th plan. A null header item starts no request and gets no finish call.
      PlanModel plan = (PlanModel)((com.ericliu.asyncexpandablelist.CollectionView.InventoryGroup)this.productsByPlan.getGroups().get(groupOrdinal)).getHeaderItem();
      if(plan != null) {
         // The product lookup runs on the io scheduler. The result arrives on the main thread,
         // where PlanProductCallback finishes the group with the same ordinal.
         Observable.just(Integer.valueOf(0)).subscribeOn(Schedulers.io()).map(new PlanProductMapper(this, plan)).observeOn(AndroidSchedulers.mainThread()).subscribe(new PlanProductCallback(this, groupOrdinal));
      }
   }

   protected final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      LayoutInflater inflater = LayoutInflater.from(this.context);
      View view = inflater.inflate(R.layout.info_dialog, (ViewGroup)null);
      AsyncExpandableListView expandableList = (AsyncExpandableListView)view.findViewById(R.id.listview);
      this.listView = expandableList;
      // Callbacks are registered before the inventory load starts, so the list can build holders
      // as soon as the inventory arrives.
      this.listView.setCallbacks(this);
      view.findViewById(R.id.close).setOnClickListener(new DialogDismissListener(this));
      SubscriptionModel subscriptionModel = this.subscription;
      // PlanListMapper fills productsByPlan on the io scheduler. PlanListLoadCallback then applies
      // it on the main thread.
      Observable.just(Integer.valueOf(0)).subscribeOn(Schedulers.io()).map(new PlanListMapper(this, subscriptionModel)).observeOn(AndroidSchedulers.mainThread()).subscribe(new PlanListLoadCallback(this));
      this.setContentView(view);
      // Gravity 17 is CENTER, which places the dialog in the middle of the screen.
      this.getWindow().getAttributes().gravity = 17;
      this.getWindow().setWindowAnimations(R.style.basebase_dialog_windowanim);
      WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
      int screenWidth = ScreenUtils.getScreenWidth(this.context);
      // The screen height is the base size only when isTablet is set and enabledFlag is not
      boolean useWidth;
      if(!ParameterManager.isTablet) {
         useWidth = true;
      } else {
         useWidth = ParameterManager.enabledFlag;
      }

      int baseSize;
      if(useWidth) {
         baseSize = screenWidth;
      } else {
         baseSize = ScreenUtils.getScreenHeight(this.context);
      }

      // The width is three quarters of the chosen base, e.g. 1920 gives 1440. The height is the
      // screen height less 100 pixels, e.g. 1080 gives 980. A dimAmount of 0.5 half-darkens what
      // lies behind the dialog.
      attributes.width = baseSize * 3 / 4;
      attributes.height = ScreenUtils.getScreenHeight(this.context) - 100;
      attributes.dimAmount = 0.5F;
      this.getWindow().setAttributes(attributes);
   }
}
