/*
 * Shows a live-TV screen as a RecyclerView of at most two rows: an optional now-playing row for
 * the selected product, and a row holding an AsyncExpandableListView whose groups are the columns
 * passed to setData. setData rebuilds the group inventory and, through an io-thread step, picks
 * the first product of the first column, reports it through loadListener.play and redraws. Opening
 * a group loads its products in the background, marking favourites from DBManager or, for the
 * favourites column, rebuilding the list from stored favourites. Tapping a product makes it the
 * selected productBean, refreshes the playing row and calls play, while the heart icon toggles the
 * product's stored favourite.
 */
package com.hk.cydara.anywhere.adapter.liveAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.base.application.MyApplication;
import com.base.cache.PlayRecord;
import com.base.db.DBManager;
import com.bumptech.glide.Glide;
import com.ericliu.asyncexpandablelist.CollectionView;
import com.ericliu.asyncexpandablelist.async.AsyncExpandableListView;
import com.ericliu.asyncexpandablelist.async.AsyncExpandableListViewCallbacks;
import com.ericliu.asyncexpandablelist.async.AsyncHeaderViewHolder;
import com.hk.cydara.anywhere.main.epg.LookBackActivity;
import com.hk.cydara.anywhere.utils.ScreenUtils;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.bps.column.ColumnBean;
import com.cydara.v3.sdk.bps.product.ProductBean;
import com.cydara.v3.sdk.bps.product.ProductListBean;
import com.cydara.v3.sdk.bps.product.ProductDataUtil2;
import com.cydara.v3.sdk.parameter.Parameter;
import com.cydara.v3.sdk.util.LanguageMannager;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class LiveAdapter extends RecyclerView.Adapter {

    private static final String TAG = "LiveAdapter";
    /**
     * Static so the static nested MyHeaderViewHolder can use it; each constructor call overwrites
     * it, so every instance uses the activity of the adapter built last.
     */
    private static Activity activity = null;


    /**
     * With showPlaying, position 0 is the playing row (type 2) and position 1 the list row (type
     * 4); without it, the list row alone. The adapter is not notified here, so the new row count
     * takes effect on the next notify, such as the one in setData. The flag also sets header
     * gravity and whether a tap refreshes row 0.
     */
    public void setType(boolean showPlaying) {
        this.showPlaying = showPlaying;
        if (showPlaying) {
            ints = new int[]{2, 4};
        } else {
            ints = new int[]{4};
        }
    }

    /**
     * Copy of the columns last given to setData; element 0 is the column whose first product is
     * selected automatically.
     */
    private List<ColumnBean> list = new ArrayList<>();
    private boolean showPlaying = true;

    public void setLoadListener(loadListener loadListener) {
        this.loadListener = loadListener;
    }

    private loadListener loadListener;

    /**
     * play receives the product to start and its column, both when setData selects the first
     * product and on every item tap; buy is fired by the playing row's buy button.
     */
    public interface loadListener {
        void play(ProductBean mProduct, ColumnBean columnBean);

        void buy();
    }


    /**
     * A null argument is ignored and keeps the current data. Otherwise the list and the inventory
     * are rebuilt with one group per column at ordinal i, whose header is the column and whose
     * items are filled later by onStartLoadingGroup. The notify here redraws at once with the new
     * groups; getFirstMediaBean notifies again once its background step delivers the first
     * product.
     */
    public void setData(List<ColumnBean> columns) {
        if (columns != null) {
            list.clear();
            list.addAll(columns);
            columnBeanListInventory.getGroups().clear();
            for (int i = 0; i < columns.size(); i++) {
                columnBeanListInventory.newGroup(i).setHeaderItem(columns.get(i));
            }
            getFirstMediaBean();
            notifyDataSetChanged();
        }
    }
    public List<ColumnBean> getList() {
        return list;
    }
    public LiveAdapter(Activity activity) {

        this.activity = activity;
    }

    /**
     * Group model shared with the list row; onBindViewHolder hands this same object to the list
     * view each time that row binds.
     */
    private CollectionView.Inventory<ColumnBean, ProductBean> columnBeanListInventory = new CollectionView.Inventory<>();

    /**
     * Maps adapter position to view type; its length is the row count.
     */
    private int[] ints = new int[]{2, 4};

    /**
     * Type 2 inflates the playing row and 3 the ad row; every other type, including the 4 used by
     * setType, gets the expandable list row.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder mHolder = null;
        View view = null;
        if (viewType == 2) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tv_playing_adapter, parent, false);
            mHolder = new PlayingAdapter(view);
        } else if (viewType == 3) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_adapter, parent, false);
            mHolder = new AdAdapter(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tv_list_adapter, parent, false);
            mHolder = new ListAdapter(view);
        }
        return mHolder;
    }

    /**
     * Product shown in the playing row and handed to play; set by getFirstMediaBean and by item
     * taps, and for the favourites column replaced by the fetched product detail.
     */
    private ProductBean productBean = null;
    /**
     * Column used most recently: the first column after setData, then whichever group was last
     * opened.
     */
    private ColumnBean columnBean = null;

    /**
     * The authen flag decides whether the playing row's buy button shows, and row 0 is rebound to
     * apply it. productBean is dereferenced, so this may only be called after a product has been
     * selected.
     */
    public void setShowBuy(boolean authen) {
        productBean.authen = authen;
        notifyItemChanged(0);
    }

    /**
     * Runs only when the first column exists and has a product list. The list is read on an io
     * thread and handled on the main thread: a non-null first product becomes productBean with
     * authen reset to false, so the buy button starts hidden, then play is called and every row is
     * redrawn. An empty list leaves the selection unchanged.
     */
    private void getFirstMediaBean() {

        if (list != null && list.size() > 0) {
            columnBean = list.get(0);
            if (columnBean != null && columnBean.productBeanLis != null) {

                Observable.just(0).subscribeOn(Schedulers.io()).map(new Func1<Integer, List<ProductBean>>() {
                    @Override
                    public List<ProductBean> call(Integer integer) {
                        // Reads the columnBean field when this step runs, not when it was
                        // scheduled.
                        return columnBean.productBeanLis;
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<ProductBean>>() {
                    @Override
                    public void call(List<ProductBean> productListBean) {
                        if (productListBean != null && productListBean.size() > 0) {
                            ProductBean mProduct = productListBean.get(0);
                            if (mProduct != null) {
                                productBean = mProduct;
                                productBean.authen = false;
                                if (loadListener != null) {
                                    loadListener.play(productBean, columnBean);
                                }
                                notifyDataSetChanged();
                            }
                        }
                    }
                });

            }
        }
    }

    /**
     * The playing row is filled only when a product is selected; otherwise its views keep whatever
     * they showed before. The list row just receives the shared inventory.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PlayingAdapter) {

            if (productBean != null) {
                ((PlayingAdapter) holder).button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // productBean is read when the button is pressed, so the look-back screen
                        // gets the product selected at that moment, not the one bound earlier.
                        Intent intent = new Intent(activity, LookBackActivity.class);
                        intent.putExtra("bean", productBean);
                        intent.putExtra("type", true);
                        activity.startActivity(intent);
                    }
                });
                LanguageMannager.getManager().setLocale(activity);
                ((PlayingAdapter) holder).button.setText(R.string.epg_list);

                // Thumbnail height is 3/20 of the screen width, 2/20 on tablets, and its width
                // keeps a 33:25 ratio. For a 1080 px wide phone: height 1080*3/20 = 162, width
                // 162*33/25 = 213 after integer division.
                int width = ScreenUtils.getScreenWidth(activity);
                int height = width * 3 / 20;
                if (Parameter.isPad) {
                    height = width * 2 / 20;
                }
                ViewGroup.LayoutParams para = ((PlayingAdapter) holder).imageView.getLayoutParams();
                para.width = height * 33 / 25;
                para.height = height;
                ((PlayingAdapter) holder).imageView.setLayoutParams(para);
                // authen false hides the buy button; getFirstMediaBean resets it to false and
                // setShowBuy changes it.
                if (productBean.authen == false) {
                    ((PlayingAdapter) holder).buy.setVisibility(View.GONE);
                } else {
                    ((PlayingAdapter) holder).buy.setVisibility(View.VISIBLE);
                }

                ((PlayingAdapter) holder).buy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (loadListener != null) {
                            loadListener.buy();
                        }
                    }
                });

                ((PlayingAdapter) holder).title.setText(productBean.getTitle());
                // Loaded with the application context, so the request is not tied to the
                // activity's lifecycle; the placeholder shows until the thumbnail arrives.
                Glide.with(MyApplication.getInstance()).load(productBean.thumnail).placeholder(R.drawable.placeholder_episode).into(((PlayingAdapter) holder).imageView);

            }


        } else if (holder instanceof ListAdapter) {
            ((ListAdapter) holder).asyncExpandableListView.updateInventory(columnBeanListInventory);
        }


    }

    @Override
    public int getItemCount() {
        // 2 with the playing row, 1 without.
        return ints.length;
    }

    @Override
    public int getItemViewType(int position) {

        return ints[position];
    }

    public class AdAdapter extends RecyclerView.ViewHolder {

        public LinearLayout root;

        public AdAdapter(View itemView) {
            super(itemView);
            root = (LinearLayout) itemView.findViewById(R.id.root);
        }
    }

    /**
     * Row holding the expandable list; it also acts as the list's callbacks, so group loading and
     * the creation and binding of headers and items all run through it.
     */
    public class ListAdapter extends RecyclerView.ViewHolder implements AsyncExpandableListViewCallbacks<ColumnBean, ProductBean> {
        public AsyncExpandableListView asyncExpandableListView = null;

        public ListAdapter(View itemView) {
            super(itemView);

            asyncExpandableListView = (AsyncExpandableListView) itemView.findViewById(R.id.listview);
            // Registered as soon as the row is created, before any group can be opened, so
            // onStartLoadingGroup and the bind callbacks reach this holder.
            asyncExpandableListView.setCallbacks(ListAdapter.this);
        }

        @Override
        public void onStartLoadingGroup(final int groupOrdinal) {
            // The shared columnBean is still overwritten with the group being opened; the load
            // below works on this group's own column.
            final ColumnBean columnBean = columnBeanListInventory.getGroups().get(groupOrdinal).getHeaderItem();
            LiveAdapter.this.columnBean = columnBean;

            if (columnBean != null) {

                // The io step updates the column's own product list in place and returns null; the
                // main-thread step ignores that value and reads columnBean.productBeanLis instead.
                Observable.just(0).subscribeOn(Schedulers.io()).map(new Func1<Integer, ProductListBean>() {
                    @Override
                    public ProductListBean call(Integer integer) {
                        // the favourites column holds the locally stored favorite channels
                        if (columnBean.id == ColumnBean.COLUMNBEAN_FAVORITE) {
                            // The column's list is cleared and refilled from the stored records,
                            // each product flagged as favourite; with no records it stays empty.
                            // productBeanLis must not be null here.
                            List<PlayRecord> favoriteBeans = DBManager.getInstance(activity).getFavoriteLiveList();

                            columnBean.productBeanLis.clear();

                            if (favoriteBeans != null && favoriteBeans.size() > 0) {
                                List<ProductBean> list = new ArrayList<>();

                                for (PlayRecord bean : favoriteBeans) {
                                    bean.product.isFavorite = true;
                                    list.add(bean.product);

                                }

                                columnBean.productBeanLis.addAll(list);
                            }

                        } else if (columnBean.productBeanLis != null && columnBean.productBeanLis.size() > 0) {
                            // For other columns, each product's favourite flag is refreshed from
                            // the database, so flags changed elsewhere show when the group is
                            // opened again.
                            for (ProductBean bean : columnBean.productBeanLis) {
                                if (DBManager.getInstance(activity).isFavorite(bean)) {
                                    bean.isFavorite = true;

                                } else {
                                    bean.isFavorite = false;

                                }

                            }
                        }

                        return null;
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ProductListBean>() {
                    @Override
                    public void call(ProductListBean bean) {
                        // A missing or empty list still finishes the group, with an empty list, so
                        // the list view is always told that loading has ended.
                        if (columnBean.productBeanLis != null && columnBean.productBeanLis.size() > 0) {
                            if (asyncExpandableListView != null) {
                                asyncExpandableListView.onFinishLoadingGroup(groupOrdinal, columnBean.productBeanLis);
                            }
                        } else {
                            if (asyncExpandableListView != null) {
                                asyncExpandableListView.onFinishLoadingGroup(groupOrdinal, new ArrayList<ProductBean>());
                            }
                        }

                    }
                });


            }

        }

        @Override
        public AsyncHeaderViewHolder newCollectionHeaderView(Context context, int groupOrdinal,
                                                             ViewGroup parent) {
            View v = LayoutInflater.from(context).inflate(R.layout.tv_column_head_item, parent, false);
            MyHeaderViewHolder mHolder = new MyHeaderViewHolder(v, groupOrdinal, asyncExpandableListView);
            return mHolder;
        }

        @Override
        public RecyclerView.ViewHolder newCollectionItemView(Context context, int groupOrdinal, ViewGroup parent) {
            View view = LayoutInflater.from(context).inflate(R.layout.tv_list_item, parent, false);
            return new NewsItemHolder(view);
        }

        /**
         * Every header gets the yellow background and its column title.
         */
        @Override
        public void bindCollectionHeaderView(Context context, AsyncHeaderViewHolder holder, final int groupOrdinal, final ColumnBean headerItem) {
            MyHeaderViewHolder mHolder = (MyHeaderViewHolder) holder;
            mHolder.root.setBackgroundResource(R.drawable.live_tar_yellow);
            mHolder.getTextView().setText(headerItem.getTitle());

            // Each setGravity call replaces the whole gravity, so with the playing row only
            // CENTER_VERTICAL stays in effect; without it the title is centred both ways.
            if (showPlaying) {
                mHolder.getTextView().setGravity(Gravity.LEFT);
                mHolder.getTextView().setGravity(Gravity.CENTER_VERTICAL);
            } else {
                mHolder.getTextView().setGravity(Gravity.CENTER);
            }

        }

        /**
         * A null product binds nothing.
         */
        @Override
        public void bindCollectionItemView(Context context, final RecyclerView.ViewHolder holder, int groupOrdinal, final ProductBean mProduct) {
            if (mProduct == null) return;
            if (holder instanceof NewsItemHolder) {
                // Read from the inventory at bind time, so play gets the column of the group this
                // item belongs to rather than the shared columnBean.
                final ColumnBean itemColumn = columnBeanListInventory.getGroups().get(groupOrdinal).getHeaderItem();
                ((NewsItemHolder) holder).getTvBg().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The selection is set before the notify, so the rebound playing row shows
                        // the tapped product.
                        productBean = mProduct;

                        if (showPlaying) {
                            notifyItemChanged(0);
                        }
                        // For the favourites column, ProductDataUtil2 fetches the product detail
                        // on an io thread and its result replaces productBean; play then runs on
                        // the main thread with it. When the playing row is shown, it has already
                        // been refreshed with the tapped product by then. Other columns call play
                        // at once.
                        if (itemColumn.id == ColumnBean.COLUMNBEAN_FAVORITE) {
                            Observable.just(0).subscribeOn(Schedulers.io()).map(new Func1<Integer, Object>() {
                                @Override
                                public Object call(Integer integer) {
                                    productBean = ProductDataUtil2.getProductDetail(mProduct);
                                    return null;
                                }
                            })
                                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Object>() {
                                @Override
                                public void call(Object o) {
                                    if (loadListener != null) {
                                        loadListener.play(productBean, itemColumn);
                                    }
                                }
                            });


                        } else {
                            if (loadListener != null) {
                                loadListener.play(productBean, itemColumn);
                            }
                        }

                    }
                });

                // Same 33:25 sizing as the playing row, with 1/20 for tablets in landscape. For a
                // 2048 px wide landscape tablet: height 2048/20 = 102, width 102*33/25 = 134.
                int width = ScreenUtils.getScreenWidth(context);
                int height = width * 3 / 20;
                if (Parameter.isPad) {
                    height = width * 2 / 20;
                    if (!Parameter.isPortrait) {
                        height = width * 1 / 20;
                    }
                }
                ViewGroup.LayoutParams para = ((NewsItemHolder) holder).getTvImage().getLayoutParams();
                para.width = height * 33 / 25;
                para.height = height;
                ((NewsItemHolder) holder).getTvImage().setLayoutParams(para);
                ((NewsItemHolder) holder).getTextViewTitle().setText(mProduct.getTitle());
                Glide.with(MyApplication.getInstance()).load(mProduct.thumnail).placeholder(R.drawable.placeholder_episode).into(((NewsItemHolder) holder).getTvImage());

                // The heart shows only when Parameter.fav is "1", which must not be null; its
                // image still follows isFavorite.
                if (Parameter.fav.equals("1")) {
                    ((NewsItemHolder) holder).getImageViewFavorite().setVisibility(View.VISIBLE);
                } else {
                    ((NewsItemHolder) holder).getImageViewFavorite().setVisibility(View.GONE);
                }
                if (mProduct.isFavorite) {
                    ((NewsItemHolder) holder).getImageViewFavorite().setImageResource(R.drawable.collect_p);
                } else {
                    ((NewsItemHolder) holder).getImageViewFavorite().setImageResource(R.drawable.collect);

                }
                ((NewsItemHolder) holder).getImageViewFavorite().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Toggles the stored favourite, the product's flag and this icon only; no
                        // list is reloaded, so a product removed while in the favourites column
                        // stays listed until that group loads again and onStartLoadingGroup
                        // rebuilds it from the database.
                        if (mProduct.isFavorite) {
                            DBManager.getInstance(activity).deleteFavorite(mProduct);
                            mProduct.isFavorite = false;
                            if (columnBean.id == ColumnBean.COLUMNBEAN_FAVORITE) {
                            }
                            ((NewsItemHolder) holder).getImageViewFavorite().setImageResource(R.drawable.collect);
                        } else {
                            DBManager.getInstance(activity).insertFavorite(mProduct);
                            mProduct.isFavorite = true;
                            ((NewsItemHolder) holder).getImageViewFavorite().setImageResource(R.drawable.collect_p);
                        }

                    }
                });

            } else if (holder instanceof AdAdapter) {

            }
        }
    }

    private void deleteFavorite(ProductBean productBean) {


    }


    /**
     * Views of one product item; the title and image ids come from com.joker.api.R, while the
     * background and heart ids come from the app's R.
     */
    public static class NewsItemHolder extends RecyclerView.ViewHolder {


        private final TextView tvTitle;
        private final ImageView tvImage;
        private final View tvBg;
        private ImageView tvFavorite;


        public NewsItemHolder(View v) {
            super(v);

            tvTitle = (TextView) v.findViewById(com.joker.api.R.id.title);
            tvImage = (ImageView) v.findViewById(com.joker.api.R.id.image);
            tvBg = (View) v.findViewById(R.id.tv_bg);
            tvFavorite = (ImageView) v.findViewById(R.id.favorite);
        }


        public TextView getTextViewTitle() {
            return this.tvTitle;
        }


        public ImageView getImageViewFavorite() {
            return this.tvFavorite;
        }

        public ImageView getTvImage() {
            return this.tvImage;
        }

        public View getTvBg() {
            return tvBg;
        }
    }

    /**
     * Group header that follows the group's state: a progress bar while expanding, and an arrow
     * pointing down when collapsed and up when expanded. Being static, it reaches the activity
     * through the adapter's static field.
     */
    public static class MyHeaderViewHolder extends AsyncHeaderViewHolder implements AsyncExpandableListView.OnGroupStateChangeListener {


        private final TextView textView;
        private final ProgressBar mProgressBar;
        private ImageView ivExpansionIndicator;
        private Button buyBt;
        private View root;

        /**
         * Create a new instance for a given group of the collection
         *
         * @param itemView          the group header view of the underlying collection
         * @param groupOrdinal      the ordinal of the group in the collection
         * @param groupStateManager interface to interact with the list when the group's state changes
         */
        public MyHeaderViewHolder(View itemView, int groupOrdinal, AsyncExpandableListView groupStateManager) {

            super(itemView, groupOrdinal, groupStateManager);
            textView = (TextView) itemView.findViewById(com.joker.api.R.id.title);
            mProgressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
            // The buy button is made invisible for every group ordinal.
            buyBt = (Button) itemView.findViewById(R.id.buy);
            root = itemView.findViewById(R.id.root);
            if (groupOrdinal == 0) {
                buyBt.setVisibility(View.INVISIBLE);
            } else {

                buyBt.setVisibility(View.INVISIBLE);
            }
            buyBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            ivExpansionIndicator = (ImageView) itemView.findViewById(R.id.ivExpansionIndicator);
            // Starts with the down arrow, the collapsed look.
            ivExpansionIndicator.setImageResource(R.drawable.live_black_down);

        }

        public TextView getTextView() {
            return textView;
        }

        public ImageView getIvExpansionIndicator() {
            return ivExpansionIndicator;
        }

        public Button getBuyBt() {
            return buyBt;
        }

        public ProgressBar getmProgressBar() {
            return mProgressBar;
        }

        /**
         * The progress bar is posted to the UI thread and only while the activity is not
         * finishing; the arrow is hidden directly on the calling thread.
         */
        @Override
        public void onGroupStartExpending() {
            if (activity != null && !activity.isFinishing()) {

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mProgressBar.setVisibility(View.VISIBLE);
                    }
                });
            }
            ivExpansionIndicator.setVisibility(View.INVISIBLE);
        }

        /**
         * Hides the progress bar through runOnUiThread and turns the arrow up; unlike
         * onGroupStartExpending there is no activity check, so activity must be non-null here.
         */
        @Override
        public void onGroupExpanded() {

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mProgressBar.setVisibility(View.GONE);
                }
            });
            ivExpansionIndicator.setVisibility(View.VISIBLE);
            ivExpansionIndicator.setImageResource(R.drawable.live_black_up);
        }

        /**
         * Returns to the collapsed look directly on the calling thread.
         */
        @Override
        public void onGroupCollapsed() {
            mProgressBar.setVisibility(View.GONE);
            ivExpansionIndicator.setVisibility(View.VISIBLE);
            ivExpansionIndicator.setImageResource(R.drawable.live_black_down);
        }
    }

    /**
     * Views of the now-playing row; onBindViewHolder fills them from productBean.
     */
    public class PlayingAdapter extends RecyclerView.ViewHolder {

        public View buy;
        public ImageView imageView;
        public TextView title;
        public TextView button;
        public View root;

        public PlayingAdapter(View itemView) {
            super(itemView);
            buy = itemView.findViewById(R.id.buy);
            imageView = (ImageView) itemView.findViewById(com.joker.api.R.id.image);
            title = (TextView) itemView.findViewById(com.joker.api.R.id.title);
            button = (TextView) itemView.findViewById(R.id.button);
            root = itemView.findViewById(R.id.root);
        }
    }

}
