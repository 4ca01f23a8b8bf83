/*
 * Supplies the asynchronous expandable list with views and data for the subscription screen. Every
 * group header uses one layout, which binding sizes to a strip one eighth of the screen width tall
 * and titles from the group's SubscribeResultBean. Child rows get one of three layouts by group
 * ordinal, are filled from SubscribeBean fields and share one click listener type. Expanding a
 * group runs onStartLoadingGroup, which takes the bean stored as that group's header in the
 * activity's inventory and returns its list through an RxJava chain that ends on the main thread.
 * Binding also sets the activity's vodItemSeen flag, which clicks check later.
 */
package com.hk.cydara.anywhere.main.me.subscribe;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.base.application.MyApplication;
import com.bumptech.glide.Glide;
import com.hk.cydara.anywhere.utils.ScreenUtils;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.bos.subscribe.SubscribeBean;
import com.cydara.v3.sdk.bos.subscribe.SubscribeResultBean;

import java.text.DecimalFormat;
import java.util.Date;

import news.utils.DateUtil;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

final class SubscribeExpandableAdapter implements com.ericliu.asyncexpandablelist.async.AsyncExpandableListViewCallbacks {
    /**
     * The listeners and the subscriber in this package reach the list view, the inventory and the
     * vodItemSeen flag through this reference; the adapter keeps no state of its own.
     */
    final SubscribeActivity activity;

    SubscribeExpandableAdapter(SubscribeActivity subscribeActivity) {
        this.activity = subscribeActivity;
    }

    @Override
    public com.ericliu.asyncexpandablelist.async.AsyncHeaderViewHolder newCollectionHeaderView(Context context, int groupOrdinal, ViewGroup parent) {
        Log.i(SubscribeActivity.LOG_TAG, "newCollectionHeaderView: groupOrdinal = " + groupOrdinal + ", mInventorys.getGroupCount() = " + activity.inventories.getGroupCount());
        // Every header uses the same layout whatever its ordinal; attachToRoot is false, so the
        // list adds the view itself.
        View headerView = LayoutInflater.from(context).inflate(R.layout.tv_column_head_item, parent, false);
        return new CollectionHeaderHolder(headerView, groupOrdinal, activity.expandableListView);
    }

    @Override
    public void bindCollectionHeaderView(Context context, com.ericliu.asyncexpandablelist.async.AsyncHeaderViewHolder headerHolder, int groupOrdinal, Object groupObj) {
        Log.i(SubscribeActivity.LOG_TAG, "bindCollectionHeaderView: groupOrdinal = " + groupOrdinal);
        // Binding only changes a CollectionHeaderHolder whose group object is a
        // SubscribeResultBean; any other pairing leaves the header as it was inflated.
        if (null != headerHolder) {
            if (headerHolder instanceof CollectionHeaderHolder) {
                CollectionHeaderHolder collectionHeaderHolder = (CollectionHeaderHolder) headerHolder;
                if (groupObj instanceof SubscribeResultBean) {
                    int screenWidth = ScreenUtils.getScreenWidth(context);
                    // The height is one eighth of the screen width. For example, a 1080 px wide
                    // screen gives a 1080 x 135 strip, and integer division drops any remainder.
                    int headHeight = screenWidth * 1 / 8;
                    FrameLayout.LayoutParams headerLayoutParams = new FrameLayout.LayoutParams(screenWidth, headHeight);
                    collectionHeaderHolder.root.setLayoutParams(headerLayoutParams);
                    collectionHeaderHolder.getTitle().setText(((SubscribeResultBean) groupObj).title);
                }
            }
        } else {
            Log.i(SubscribeActivity.LOG_TAG, "bindCollectionHeaderView: null == holder");
        }
    }

    @Override
    public RecyclerView.ViewHolder newCollectionItemView(Context context, int groupOrdinal, ViewGroup parent) {
        Log.i(SubscribeActivity.LOG_TAG, "newCollectionItemView: groupOrdinal = " + groupOrdinal);
        // Ordinals 0, 1 and 2 map to package, VOD and expiry-date rows; any other ordinal returns
        // null, so a fourth group has no child row type.
        RecyclerView.ViewHolder result = null;
        if (groupOrdinal == 0) {
            View myPackagesLayout = LayoutInflater.from(context).inflate(R.layout.item_subscribe_mypackages, parent, false);
            result = new MyPackagesItemHolder(myPackagesLayout, groupOrdinal, activity.expandableListView);
        } else if (groupOrdinal == 1) {
            View vodItemLayout = LayoutInflater.from(context).inflate(R.layout.item_subscribe_vod, parent, false);
            result = new VodItemHolder(vodItemLayout, groupOrdinal, activity.expandableListView);
        } else if (groupOrdinal == 2) {
            View expiryDateLayout = LayoutInflater.from(context).inflate(R.layout.item_subscribe_expiry_date, parent, false);
            result = new ExpiryDateItemHolder(expiryDateLayout, groupOrdinal, activity.expandableListView);
        }
        return result;
    }

    @Override
    public void bindCollectionItemView(Context context, RecyclerView.ViewHolder childHolder, int groupOrdinal, Object childObj) {
        Log.i(SubscribeActivity.LOG_TAG, "bindCollectionItemView: groupOrdinal = " + groupOrdinal);
        // The holder's concrete type, not the ordinal, decides how the row is filled, so it must
        // match the type newCollectionItemView created for that group.
        if (null != childHolder) {
            if (childHolder instanceof MyPackagesItemHolder) {
                Log.i(SubscribeActivity.LOG_TAG, "bindCollectionItemView: holder instanceof MyPackagesItemHolder");
                MyPackagesItemHolder myPackagesItemHolder = (MyPackagesItemHolder) childHolder;
                if (childObj instanceof SubscribeBean) {
                    // If the bean has no product, a recycled holder keeps the text it last showed
                    // and the flag is left as it was.
                    if (((SubscribeBean) childObj).productBean != null) {
                        Log.i(SubscribeActivity.LOG_TAG, "bindCollectionItemView: MyPackagesItemHolder (SubscribeBean)item).lang = " + ((SubscribeBean) childObj).productBean.getTitle());
                        myPackagesItemHolder.title.setText(((SubscribeBean) childObj).productBean.getTitle());
                        DecimalFormat decimalFormat = new DecimalFormat("0.00");
                        // The price is stored in hundredths and divided as a float, then shown
                        // with exactly two decimals: 1250 becomes 12.50 and 5 becomes 0.05, after
                        // the currency field and a colon.
                        String price = decimalFormat.format(((SubscribeBean) childObj).price / 100f);
                        myPackagesItemHolder.price.setText(((SubscribeBean) childObj).currency + ": " + price);
                        // The start and end timestamps become Date objects, which read them as
                        // milliseconds since the epoch, and are printed as day/month/year.
                        myPackagesItemHolder.purchaseDate.setText(activity.getResources().getString(R.string.purchase_date) + ": " + DateUtil.getFormatDateTime(new Date(((SubscribeBean) childObj).sutc), "dd/MM/yyyy"));
                        myPackagesItemHolder.expiryDate.setText(activity.getResources().getString(R.string.expiry_date) + ": " + DateUtil.getFormatDateTime(new Date(((SubscribeBean) childObj).eutc), "dd/MM/yyyy"));
                        // Binding a package or VOD row sets the activity-wide flag to true, and
                        // that lets clicks open items.
                        activity.vodItemSeen = true;
                    }
                }
            } else if (childHolder instanceof VodItemHolder) {
                Log.i(SubscribeActivity.LOG_TAG, "bindCollectionItemView: holder instanceof VodItemHolder");
                VodItemHolder vodItemHolder = (VodItemHolder) childHolder;
                if (childObj instanceof SubscribeBean) {
                    if (((SubscribeBean) childObj).productBean != null) {
                        Log.i(SubscribeActivity.LOG_TAG, "bindCollectionItemView: VodItemHolder (SubscribeBean)item).lang = " + ((SubscribeBean) childObj).productBean.getTitle());
                        // Glide shows the drama placeholder until the product thumbnail arrives;
                        // because it uses the application context, the request is not tied to this
                        // screen's lifecycle.
                        Glide.with(MyApplication.getInstance()).load(((SubscribeBean) childObj).productBean.thumnail).placeholder(R.drawable.placeholder_drama).into(vodItemHolder.thumbnail);
                        vodItemHolder.title.setText(((SubscribeBean) childObj).productBean.getTitle());
                        DecimalFormat decimalFormat = new DecimalFormat("0.00");
                        String price = decimalFormat.format(((SubscribeBean) childObj).price / 100f);
                        vodItemHolder.price.setText(((SubscribeBean) childObj).currency + ":" + price);
                        // A missing episode value, whether null, empty or the literal string
                        // "null", shows the all-episodes label; any other value is shown as it is,
                        // after the episodes label.
                        if (((SubscribeBean) childObj).epis == null || "".equals(((SubscribeBean) childObj).epis) || "null".equals(((SubscribeBean) childObj).epis)) {
                            vodItemHolder.episodes.setText(activity.getResources().getString(R.string.episodes) + ": " + activity.getResources().getString(R.string.all_episodes));
                        } else {
                            vodItemHolder.episodes.setText(activity.getResources().getString(R.string.episodes) + ": " + ((SubscribeBean) childObj).epis);
                        }
                        vodItemHolder.expiryDate.setText(activity.getResources().getString(R.string.expiry_date) + ": " + DateUtil.getFormatDateTime(new Date(((SubscribeBean) childObj).eutc), "dd/MM/yyyy"));
                        activity.vodItemSeen = true;
                    }
                }
            } else if (childHolder instanceof ExpiryDateItemHolder) {
                Log.i(SubscribeActivity.LOG_TAG, "bindCollectionItemView: holder instanceof ExpiryDateItemHolder");
                ExpiryDateItemHolder expiryDateItemHolder = (ExpiryDateItemHolder) childHolder;
                if (childObj instanceof SubscribeBean) {
                    if (((SubscribeBean) childObj).productBean != null) {
                        Log.i(SubscribeActivity.LOG_TAG, "bindCollectionItemView: ExpiryDateItemHolder (SubscribeBean)item).lang = " + ((SubscribeBean) childObj).productBean.getTitle());
                        expiryDateItemHolder.title.setText(((SubscribeBean) childObj).productBean.getTitle());
                        DecimalFormat decimalFormat = new DecimalFormat("0.00");
                        String price = decimalFormat.format(((SubscribeBean) childObj).price / 100f);
                        expiryDateItemHolder.price.setText(((SubscribeBean) childObj).currency + ": " + price);
                        expiryDateItemHolder.purchaseDate.setText(activity.getResources().getString(R.string.purchase_date) + ": " + DateUtil.getFormatDateTime(new Date(((SubscribeBean) childObj).sutc), "dd/MM/yyyy"));
                        expiryDateItemHolder.expiryDate.setText(activity.getResources().getString(R.string.expiry_date) + ": " + DateUtil.getFormatDateTime(new Date(((SubscribeBean) childObj).eutc), "dd/MM/yyyy"));
                        // Binding an expiry-date row clears the shared flag, so until a package or
                        // VOD row is bound again, clicks on any row do nothing.
                        activity.vodItemSeen = false;
                    }
                }
            }

            // Each non-null child holder gets a new listener that captures this bind's item and
            // context and replaces the one set on its previous bind; the listener decides at click
            // time whether anything happens.
            childHolder.itemView.setOnClickListener(new ExpiryDateClickListener(this, childObj, context));
        } else {
            Log.i(SubscribeActivity.LOG_TAG, "bindCollectionItemView: null == holder");
        }
    }

    @Override
    public void onStartLoadingGroup(final int groupOrdinal) {
        Log.i(SubscribeActivity.LOG_TAG, "onStartLoadingGroup: groupOrdinal = " + groupOrdinal);
        Log.i(SubscribeActivity.LOG_TAG, "3 call: mInventorys.getGroups().size() = " + activity.inventories.getGroups().size());
        // Loading stops quietly if the inventory, its group list, the group at this ordinal or
        // that group's header item is null; the checks short-circuit from left to right, so each
        // lookup runs only after the earlier ones pass.
        if (null == activity.inventories || null == activity.inventories.getGroups() || null == activity.inventories.getGroups().get(groupOrdinal) || null == ((com.ericliu.asyncexpandablelist.CollectionView.InventoryGroup) activity.inventories.getGroups().get(groupOrdinal)).getHeaderItem()) {
            Log.i(SubscribeActivity.LOG_TAG, "onStartLoadingGroup: null == mInventorys || null == mInventorys.getGroups()" +
                    "|| null == mInventorys.getGroups().get(groupOrdinal) || null == mInventorys.getGroups().get(groupOrdinal).getHeaderItem()");
            return;
        }

        // The inventory group's header item is also the data source: its list becomes the group's
        // children.
        final SubscribeResultBean subscribeResultBean = (SubscribeResultBean) (((com.ericliu.asyncexpandablelist.CollectionView.InventoryGroup) activity.inventories.getGroups().get(groupOrdinal)).getHeaderItem());
        if (null != subscribeResultBean) {
            Log.i(SubscribeActivity.LOG_TAG, "onStartLoadingGroup: subscribeResultBean.title = " + subscribeResultBean.title + ", subscribeResultBean.list.size() = " + subscribeResultBean.list.size());

            // The emitted 0 is only a placeholder. subscribeOn runs the map on an io thread, where
            // the captured bean replaces it, and observeOn delivers the result to the main thread
            // so the subscriber updates the list view there.
            Observable.just(0)
                    .subscribeOn(Schedulers.io())//在io线程执行
                    .map(new ResultBeanFunc(this, subscribeResultBean))//在io线程执行
                    .observeOn(AndroidSchedulers.mainThread())//设置消费者线程为主线程
                    .subscribe(new GroupLoadSubscriber(this, groupOrdinal));
        }
    }
}
