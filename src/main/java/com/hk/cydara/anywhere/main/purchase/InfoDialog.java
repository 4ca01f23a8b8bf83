/*
 * Shows the plans of one subscription as an expandable list. Each plan is a group header, and
 * opening a group fetches that plan's product detail and shows its description as the group's
 * single item. setData fills the shared inventory on an io thread, then on the main thread hands
 * it to the list view and opens the first group. The list view calls onStartLoadingGroup when a
 * group needs content, and calls the new/bind methods to build header and item rows. Group
 * ordinals are the plan indexes assigned in setData, which is how a loading group finds its plan
 * again.
 */
package com.hk.cydara.anywhere.main.purchase;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ericliu.asyncexpandablelist.CollectionView;
import com.ericliu.asyncexpandablelist.async.AsyncExpandableListView;
import com.ericliu.asyncexpandablelist.async.AsyncExpandableListViewCallbacks;
import com.ericliu.asyncexpandablelist.async.AsyncHeaderViewHolder;
import com.hk.cydara.anywhere.utils.ScreenUtils;
import com.sollania.tvbaw.paymentlib.model.PlanModel;
import com.sollania.tvbaw.paymentlib.model.SubscriptionModel;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.bps.product.ProductBean;
import com.cydara.v3.sdk.bps.product.ProductDataUtil2;
import com.cydara.v3.sdk.parameter.Parameter;

import java.util.ArrayList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class InfoDialog extends Dialog implements AsyncExpandableListViewCallbacks<PlanModel, ProductBean> {
    private static final String TAG = "InfoDialog";
    private Context context;
    private SubscriptionModel subscriptionModel;
    /**
     * Shared state: setData adds one group per plan here, and onStartLoadingGroup reads a group's
     * plan back from it by ordinal.
     */
    private CollectionView.Inventory<PlanModel, ArrayList<ProductBean>> columnBeanListInventory = new CollectionView.Inventory<>();
    private AsyncExpandableListView listView;
    private String pid = "";

    private InfoDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * The public way to build the dialog, always with the basebase_dialog_prompt theme; the
     * subscription must be non-null because setData reads its plans.
     */
    public InfoDialog(@NonNull Context context, SubscriptionModel subscriptionModel, String pid) {
        super(context, R.style.basebase_dialog_prompt);
        this.context = context;
        this.subscriptionModel = subscriptionModel;
        this.pid = pid;
    }

    private InfoDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The close button only dismisses the dialog; nothing is passed back to the caller.
        View v = LayoutInflater.from(context).inflate(R.layout.info_dialog, null);
        listView = (AsyncExpandableListView) v.findViewById(R.id.listview);
        listView.setCallbacks(this);
        v.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InfoDialog.this.dismiss();
            }
        });
        // Loading starts before the content view is set. This works because listView was already
        // taken from the inflated view, and results arrive later on the main thread.
        setData(subscriptionModel);
        setContentView(v);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        getWindow().setWindowAnimations(R.style.basebase_dialog_windowanim);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        int screenwidth = ScreenUtils.getScreenWidth(context);
        // On a landscape pad the width is sized from the screen height instead; either way it is
        // three quarters, e.g. a 1080-pixel side gives an 810-pixel dialog.
        if (Parameter.isPad && !Parameter.isPortrait) {
            screenwidth = ScreenUtils.getScreenHeight(context);
        }
        lp.width = screenwidth * 3 / 4;
        // Height is the full screen height less 100 pixels.
        lp.height = ScreenUtils.getScreenHeight(context) - 100;
        lp.dimAmount = 0.5f;
        getWindow().setAttributes(lp);
    }

    private void setData(final SubscriptionModel subscriptionModel) {
        Observable.just(0).subscribeOn(Schedulers.io()).map(new Func1<Integer, Integer>() {
            @Override
            public Integer call(Integer result) {
                // A missing or empty plan list leaves the inventory empty, so the list stays blank
                // and no group is opened.
                if (subscriptionModel.getPlans() != null && subscriptionModel.getPlans().size() > 0) {
                    for (int i = 0; i < subscriptionModel.getPlans().size(); i++) {
                        // The plan index becomes the group ordinal, e.g. the third plan is group
                        // 2.
                        columnBeanListInventory.newGroup(i).setHeaderItem(subscriptionModel.getPlans().get(i));
                    }
                }
                return 0;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer listsResultBean) {
                listView.updateInventory(columnBeanListInventory);
                // Acts as a tap on the first group so its detail starts loading without user
                // input.
                if (columnBeanListInventory.getGroups().size() > 0) {
                    listView.onGroupClicked(0);
                }
            }
        });
    }

    @Override
    public void onStartLoadingGroup(final int groupOrdinal) {
        // A group whose header plan is null is never loaded.
        final PlanModel model = columnBeanListInventory.getGroups().get(groupOrdinal).getHeaderItem();
        if (model != null) {
            Observable.just(0).subscribeOn(Schedulers.io()).map(new Func1<Integer, ProductBean>() {
                @Override
                public ProductBean call(Integer result) {
                    ProductBean bean = new ProductBean();
                    // The plan's pid is used as both pid and mid of the request. The lookup runs
                    // on an io thread so the UI thread is not held while the detail is fetched.
                    bean.pid = model.getPid();
                    bean.mid = model.getPid();
                    return ProductDataUtil2.getProductDetail(bean);
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ProductBean>() {
                @Override
                public void call(ProductBean listsResultBean) {
                    // If the lookup returns null or has no package_desc, onFinishLoadingGroup is
                    // not called and the group gets no item. This check also lets
                    // bindCollectionItemView read package_desc without its own null test.
                    if (listsResultBean != null&&listsResultBean.package_desc!=null){
                        ArrayList<ProductBean> arrayList = new ArrayList<>();
                        arrayList.add(listsResultBean);
                        listView.onFinishLoadingGroup(groupOrdinal,  arrayList);
                    }
                }
            });
        }
    }

    @Override
    public AsyncHeaderViewHolder newCollectionHeaderView(Context context, int groupOrdinal, ViewGroup parent) {
        final View view = LayoutInflater.from(context).inflate(R.layout.tv_column_head_item, parent, false);

        // The holder is given its ordinal and the list view it belongs to; as a group-state
        // listener it updates its own loading indicator.
        return new MyHeaderViewHolder(view, groupOrdinal, listView);
    }

    @Override
    public RecyclerView.ViewHolder newCollectionItemView(Context context, int groupOrdinal, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.info_item, parent, false);
        return new NewsItemHolder(view);
    }

    @Override
    public void bindCollectionHeaderView(Context context, AsyncHeaderViewHolder holder, int groupOrdinal, PlanModel headerItem) {
        if (holder instanceof MyHeaderViewHolder) {
            MyHeaderViewHolder myHeaderViewHolder = (MyHeaderViewHolder) holder;
            // Every header gets the same yellow background; only the title changes per plan.
            myHeaderViewHolder.root.setBackgroundResource(R.drawable.live_tar_yellow);
            myHeaderViewHolder.getTextView().setText(headerItem.getTitle());
        }
    }

    @Override
    public void bindCollectionItemView(Context context, RecyclerView.ViewHolder holder, int groupOrdinal, ProductBean item) {
        if (item!=null&&holder instanceof NewsItemHolder) {
            NewsItemHolder newsItemHolder = (NewsItemHolder) holder;
            // Shows the description entry for the current Parameter.lang.
            newsItemHolder.getTextViewTitle().setText(item.package_desc.get(Parameter.lang));
        }

    }

    /**
     * Row holder for the single description item of an opened group; the title view id comes from
     * the com.joker.api resource class.
     */
    public static class NewsItemHolder extends RecyclerView.ViewHolder {
        private final TextView tvTitle;
        private final View tvBg;

        public NewsItemHolder(View v) {
            super(v);
            tvTitle = (TextView) v.findViewById(com.joker.api.R.id.title);
            tvBg = (View) v.findViewById(R.id.tv_bg);
        }

        public TextView getTextViewTitle() {
            return tvTitle;
        }

        public View getTvBg() {
            return tvBg;
        }
    }

    /**
     * Header row that switches between a progress bar and an arrow as its group changes state.
     */
    public static class MyHeaderViewHolder extends AsyncHeaderViewHolder implements AsyncExpandableListView.OnGroupStateChangeListener {
        private final TextView textView;
        private final ProgressBar mProgressBar;
        /**
         * Read directly by bindCollectionHeaderView to set the background.
         */
        private View root;
        private ImageView ivExpansionIndicator;

        public MyHeaderViewHolder(View v, int groupOrdinal, AsyncExpandableListView listView) {
            super(v, groupOrdinal, listView);
            textView = (TextView) v.findViewById(com.joker.api.R.id.title);
            mProgressBar = (ProgressBar) v.findViewById(R.id.progressBar);
            root = v.findViewById(R.id.root);
            ivExpansionIndicator = (ImageView) v.findViewById(R.id.ivExpansionIndicator);
        }

        public TextView getTextView() {
            return textView;
        }

        public ImageView getIvExpansionIndicator() {
            return ivExpansionIndicator;
        }

        public ProgressBar getmProgressBar() {
            return mProgressBar;
        }


        @Override
        public void onGroupStartExpending() {
            // While the group loads, the spinner replaces the arrow; INVISIBLE keeps the arrow's
            // space so the header does not shift.
            mProgressBar.setVisibility(View.VISIBLE);
            ivExpansionIndicator.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onGroupExpanded() {
            // Loading is done, so the spinner is removed and the down arrow is shown.
            mProgressBar.setVisibility(View.GONE);
            ivExpansionIndicator.setVisibility(View.VISIBLE);
            ivExpansionIndicator.setImageResource(R.drawable.ic_arrow_down);
        }

        @Override
        public void onGroupCollapsed() {
            // Collapsed groups show a different white triangle icon.
            mProgressBar.setVisibility(View.GONE);
            ivExpansionIndicator.setVisibility(View.VISIBLE);
            ivExpansionIndicator.setImageResource(R.drawable.tri_down_white);
        }
    }

}
