/*
 * Supplies the views and the data loading for the subscription list's groups. Every group's header
 * holder comes from one layout. Item holders depend on the group ordinal: 0 uses
 * MyPackagesItemHolder, 1 uses VodItemHolder and 2 uses ExpiryDateItemHolder, and binding is
 * chosen by holder type. When the list view starts loading a group, onStartLoadingGroup runs
 * GroupLoadFunc on an IO thread and then GroupDataAction on the main thread. Binding reads the
 * productBean that GroupLoadFunc stored on each bean.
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

final class SubscribeCollectionCallbacks implements com.ericliu.asyncexpandablelist.async.AsyncExpandableListViewCallbacks {

    @Override
    public final com.ericliu.asyncexpandablelist.async.AsyncHeaderViewHolder newCollectionHeaderView(Context context, int groupOrdinal,
                                             ViewGroup parent) {
        Log.i(SubscribeActivity.LOG_TAG, (new StringBuilder()).append("newCollectionHeaderView: groupOrdinal = ").append(groupOrdinal).
                append(", mInventorys.getGroupCount() = ").append(activity.inventories.getGroupCount()).toString());
        final View view = LayoutInflater.from(context).inflate(R.layout.tv_column_head_item, parent, false);
        // The holder receives the group ordinal and the activity's current list view.
        return new CollectionHeaderHolder(view, groupOrdinal, activity.expandableListView);
    }

    @Override
    public final void bindCollectionHeaderView(Context context, com.ericliu.asyncexpandablelist.async.AsyncHeaderViewHolder holder,
                                                 int groupOrdinal, Object item) {
        Log.i(SubscribeActivity.LOG_TAG, (new StringBuilder()).append("bindCollectionHeaderView: groupOrdinal = ").append(groupOrdinal).toString());
        if (holder == null) {
            Log.i(SubscribeActivity.LOG_TAG, (new StringBuilder()).append("bindCollectionHeaderView: null == holder").toString());
            return;
        }

        // Only a CollectionHeaderHolder with a SubscribeResultBean item is styled. Its title is
        // the result bean's title, which SubscribeLoadFunc takes from the subscribe_header_title
        // array.
        if (holder instanceof CollectionHeaderHolder && item instanceof SubscribeResultBean) {
            final int containerWidth = ScreenUtils.getScreenWidth(context);
            // The header spans the screen width reported by ScreenUtils and is one eighth of it
            // tall, using integer division: a width of 1080 gives a height of 135.
            int itemHeight = containerWidth * 1 / 8;
            android.widget.FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    containerWidth, itemHeight);
            ((CollectionHeaderHolder) holder).root.setLayoutParams(lp);
            ((CollectionHeaderHolder) holder).getTitle().setText(
                    ((SubscribeResultBean) item).title);
        }
    }


    @Override
    public final RecyclerView.ViewHolder newCollectionItemView(Context context, int groupOrdinal,
                                            ViewGroup parent) {
        Log.i(SubscribeActivity.LOG_TAG, (new StringBuilder()).append("newCollectionItemView: groupOrdinal = ").append(groupOrdinal).toString());
        // Each group ordinal maps to its own item layout and holder type. Ordinals other than 0, 1
        // and 2 get a null holder.
        if(groupOrdinal == 0){
            final View v = LayoutInflater.from(context).inflate(R.layout.item_subscribe_mypackages,
                    parent, false);
            return new MyPackagesItemHolder(v, groupOrdinal,activity.expandableListView);
        } else if(groupOrdinal == 2){
            final View v = LayoutInflater.from(context).inflate(R.layout.item_subscribe_expiry_date,
                    parent, false);
            return new ExpiryDateItemHolder(v, groupOrdinal,activity.expandableListView);
        } else if(groupOrdinal == 1){
            final View v = LayoutInflater.from(context).inflate(R.layout.item_subscribe_vod,
                    parent, false);
            return new VodItemHolder(v, groupOrdinal,activity.expandableListView);
        } else {
            return null;
        }
    }

    @Override
    public final void bindCollectionItemView(Context context, RecyclerView.ViewHolder holder,
                                               int groupOrdinal, Object item) {
        Log.i(SubscribeActivity.LOG_TAG, (new StringBuilder()).append("bindCollectionItemView: groupOrdinal = ").append(groupOrdinal).toString());
        // A null holder is logged and nothing is bound, not even the click listener.
        if (holder == null) {
            Log.i(SubscribeActivity.LOG_TAG, (new StringBuilder()).append("bindCollectionItemView: null == holder").toString());
            return;
        }

        // Each branch binds only when the item is a SubscribeBean with a productBean.
        // GroupLoadFunc sets productBean on every bean it keeps in a group.
        if (holder instanceof MyPackagesItemHolder) {
            Log.i(SubscribeActivity.LOG_TAG, (new StringBuilder()).append("bindCollectionItemView: holder instanceof MyPackagesItemHolder").toString());
            if(item instanceof SubscribeBean){
                if(null != ((SubscribeBean)item).productBean){
                    Log.i(SubscribeActivity.LOG_TAG, (new StringBuilder()).append("bindCollectionItemView: MyPackagesItemHolder (SubscribeBean)item).lang = ").append(((SubscribeBean)item).productBean.getTitle()).toString());
                    ((MyPackagesItemHolder) holder).title.setText(((SubscribeBean)item).productBean.getTitle());

                    DecimalFormat df = new DecimalFormat( "0.00" );
                    // price is held in hundredths: 1999 / 100f is 19.99, and the 0.00 pattern
                    // always shows two decimals, so 500 shows as 5.00.
                    String strPrice = df.format(((SubscribeBean)item).price/(float)100);
                    ((MyPackagesItemHolder) holder).price.setText(((SubscribeBean)item).currency + ": " + strPrice);
                    ((MyPackagesItemHolder) holder).purchaseDate.setText(activity.getResources().getString(R.string.purchase_date) + ": " + DateUtil.getFormatDateTime(new Date(((SubscribeBean)item).sutc), "dd/MM/yyyy"));
                    ((MyPackagesItemHolder) holder).expiryDate.setText(activity.getResources().getString(R.string.expiry_date) + ": " + DateUtil.getFormatDateTime(new Date(((SubscribeBean) item).eutc), "dd/MM/yyyy"));
                    // vodItemSeen records the kind of the last bound item: it is set true here and
                    // for VOD items, and false for expired ones.
                    activity.vodItemSeen = true;
                }
            }
        } else if(holder instanceof VodItemHolder){
            Log.i(SubscribeActivity.LOG_TAG, (new StringBuilder()).append("bindCollectionItemView: holder instanceof VodItemHolder").toString());
            // The VOD branch shows a thumbnail and an episode count instead of a purchase date.
            if(item instanceof SubscribeBean){
                if(null != ((SubscribeBean)item).productBean){
                    Log.i(SubscribeActivity.LOG_TAG, (new StringBuilder()).append("bindCollectionItemView: VodItemHolder (SubscribeBean)item).lang = ").append(((SubscribeBean)item).productBean.getTitle()).toString());
                    // Glide loads the thumbnail using MyApplication.getInstance() rather than the
                    // activity, and shows the placeholder drawable until the image arrives.
                    Glide.with(MyApplication.getInstance())
                            .load(((SubscribeBean)item).productBean.thumnail)
                            .placeholder(R.drawable.placeholder_drama)
                            .into(((VodItemHolder) holder).thumbnail);
                    ((VodItemHolder) holder).title.setText(((SubscribeBean)item).productBean.getTitle());

                    DecimalFormat df = new DecimalFormat( "0.00" );
                    String strPrice = df.format(((SubscribeBean)item).price/(float)100);
                    ((VodItemHolder) holder).price.setText(((SubscribeBean)item).currency + ":" + strPrice);
                    // An episode string counts only if it is non-null, non-empty and not the
                    // literal text null. For example, "1-10" is shown after the episodes label,
                    // while null, "" or "null" show the all_episodes text instead.
                    if(null != ((SubscribeBean)item).epis && !"".equals(((SubscribeBean)item).epis) && !"null".equals(((SubscribeBean)item).epis)) {
                        ((VodItemHolder) holder).episodes.setText(activity.getResources().getString(R.string.episodes) + ": " + ((SubscribeBean) item).epis);
                    } else {
                        ((VodItemHolder) holder).episodes.setText(activity.getResources().getString(R.string.episodes) + ": " + activity.getResources().getString(R.string.all_episodes));
                    }
                    ((VodItemHolder) holder).expiryDate.setText(activity.getResources().getString(R.string.expiry_date) + ": " + DateUtil.getFormatDateTime(new Date(((SubscribeBean) item).eutc), "dd/MM/yyyy"));
                    activity.vodItemSeen = true;
                }
            }
        } else if(holder instanceof ExpiryDateItemHolder){
            Log.i(SubscribeActivity.LOG_TAG, (new StringBuilder()).append("bindCollectionItemView: holder instanceof ExpiryDateItemHolder").toString());
            if(item instanceof SubscribeBean){
                // The expired branch binds the same fields as the package branch: title, price,
                // and purchase and expiry dates.
                if(null != ((SubscribeBean)item).productBean){
                    Log.i(SubscribeActivity.LOG_TAG, (new StringBuilder()).append("bindCollectionItemView: ExpiryDateItemHolder (SubscribeBean)item).lang = ").append(((SubscribeBean)item).productBean.getTitle()).toString());
                    ((ExpiryDateItemHolder) holder).title.setText(((SubscribeBean)item).productBean.getTitle());

                    DecimalFormat df = new DecimalFormat( "0.00" );
                    String strPrice = df.format(((SubscribeBean)item).price/(float)100);
                    ((ExpiryDateItemHolder) holder).price.setText(((SubscribeBean)item).currency + ": " + strPrice);
                    ((ExpiryDateItemHolder) holder).purchaseDate.setText(activity.getResources().getString(R.string.purchase_date) + ": " + DateUtil.getFormatDateTime(new Date(((SubscribeBean)item).sutc), "dd/MM/yyyy"));
                    ((ExpiryDateItemHolder) holder).expiryDate.setText(activity.getResources().getString(R.string.expiry_date) + ": " + DateUtil.getFormatDateTime(new Date(((SubscribeBean)item).eutc), "dd/MM/yyyy"));
                    activity.vodItemSeen = false;
                }
            }
        }

        // The click listener is attached to every non-null holder in all three groups, even when
        // nothing above was bound. It receives this callbacks object, the item and the context.
        holder.itemView.setOnClickListener(new ExpiryDateItemClickListener(this, item, context));
    }

    /**
     * Each call subscribes a fresh one-item chain. The value 0 only triggers GroupLoadFunc on an
     * IO thread, and its null result then reaches GroupDataAction on the main thread. Repeat calls
     * for the same group are cut short by the result's flags inside GroupLoadFunc.
     */
    @Override
    public void onStartLoadingGroup(final int groupOrdinal){
        Log.i(SubscribeActivity.LOG_TAG, "onStartLoadingGroup: groupOrdinal = " + groupOrdinal);
        // Load the group in the background, then show it on the main thread.
        Observable.just(0)
                .subscribeOn(Schedulers.io()) // Perform background work in IO thread.
                .map(new GroupLoadFunc(this, groupOrdinal)) // Load the product details of the group.
                .observeOn(AndroidSchedulers.mainThread()) // Switch to the main thread to deliver the result.
                .subscribe(new GroupDataAction(this, groupOrdinal)); // Show the loaded group in the list.

    }

    /**
     * The screen whose bean lists, result beans and list view these callbacks read and fill.
     */
    final SubscribeActivity activity;

    SubscribeCollectionCallbacks(SubscribeActivity activity) {
        this.activity = activity;
    }
}
