/*
 * Shows the user's purchased items as a three-column grid with pull-to-refresh and load-more.
 * getData fetches one page of subscriptions on an IO thread and fills each entry with product
 * details looked up by pid and mid. Back on the main thread it replaces the adapter data for page
 * 1 or appends it otherwise, advances mPageNum and ends the pull animation. The PullCallback reads
 * mIsLoading and isHasLoadedAll to decide whether load-more may start, and refresh resets the page
 * to 1.
 */
package com.hk.cydara.anywhere.main.me;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnefen.widget.PullCallback;
import com.evnefen.widget.PullToLoadView;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.bos.BosDataUtil;
import com.cydara.v3.sdk.bos.subscribe.SubscribeResultBean;
import com.cydara.v3.sdk.bps.product.ProductBean;
import com.cydara.v3.sdk.bps.product.ProductDataUtil2;
import com.cydara.v3.sdk.parameter.ParameterManager;
import com.cydara.v3.sdk.util.LanguageMannager;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class HaveBoughtView extends MyView {

    private Context mContext;
    private static final String TAG = "HaveBoughtView";
    private Activity mActivity;
    private View mView;
    private View mView2;
    private LinearLayout mRecyclerViewParent;
    private LinearLayout mNoContentBg;
    private TextView mNoContent;

    private PullToLoadView mPullToLoad;
    private RecyclerView mRecyclerView;

    private static final int mPageSize = 9;
    /**
     * Static, so every HaveBoughtView shares it; it holds the next page to request, and both the
     * constructor and refresh set it back to 1.
     */
    private static int mPageNum = 1;
    private boolean mIsLoad = false;
    private boolean mIsLoading = false;

    private GridLayoutManager mGridLayoutManager;
    private MeRecyclerViewAdapter mRecyclerAdapter;
    private boolean isHasLoadedAll = false;
    /**
     * Allows one extra automatic page request after a successful page with ten or fewer items; it
     * is cleared after that first request and nothing in this class sets it back.
     */
    private boolean flag = true;

    public HaveBoughtView(Context base, View view, View view2) {
        super(base, view, view2);
        mContext = base;
        mView = view;
        mView2 = view2;
        mActivity = (Activity) base;
        initView();
        initAdapter();
        // a new view always starts from the first page
        mPageNum = 1;
        getData(mPageNum);
    }

    private void getData(final int pageNum) {
        mIsLoading = true;
        // The pageNum argument goes to the request, while the callback below reads the shared
        // mPageNum to choose between replacing and appending.
        Observable.just(0).subscribeOn(Schedulers.io()).map(new Func1<Integer, SubscribeResultBean>() {
            @Override
            public SubscribeResultBean call(Integer integer) {
                SubscribeResultBean subscribe =  BosDataUtil.getSubscribeList(ParameterManager.extraParams, 1,
                        ParameterManager.userName, ParameterManager.terminalId, ParameterManager.terminalType, pageNum);
                // Each entry's product details come from a separate blocking call on the same IO
                // thread, so a page of n entries makes n more requests before the result is
                // delivered.
                if (subscribe != null && subscribe.success && subscribe.list != null && subscribe.list.size() > 0) {
                    for (int i = 0; i < subscribe.list.size(); i++) {
                        ProductBean productBean = new ProductBean();
                        productBean.pid = subscribe.list.get(i).pid;
                        productBean.mid = subscribe.list.get(i).mid;
                        ProductBean bean = ProductDataUtil2.getProductDetail(productBean);
                        subscribe.list.get(i).productBean = bean;
                    }


                }
                return subscribe;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<SubscribeResultBean>() {
            @Override
            public void call(SubscribeResultBean subscribeResultBean) {
                mIsLoading = false;
                // A null, failed or empty result changes neither the adapter nor the page counter,
                // but mIsLoading is already cleared and the pull animation is still ended below.
                if (subscribeResultBean != null && subscribeResultBean.success && subscribeResultBean.list != null && subscribeResultBean.list.size() > 0) {
                    if (mPageNum == 1) {
                        mRecyclerAdapter.setData(subscribeResultBean.list);

                    } else {
                        mRecyclerAdapter.addData(subscribeResultBean.list);
                    }

                    mPageNum++;
                    // Example: the first page returns 9 items, so mPageNum becomes 2 and page 2 is
                    // fetched right away; flag is then false, so later short pages trigger no
                    // further automatic request.
                    if (subscribeResultBean.list.size() <=10 &&flag) {
                        getData(mPageNum);
                        flag = false;
                    }
                    // Only non-empty results reach this line, so it always shows the grid; the
                    // empty message comes from initAdapter's call with 0.
                    setContentVisibility(subscribeResultBean.list.size());
                }
                mPullToLoad.setComplete();
            }
        });
    }

    private void initView() {
        mRecyclerViewParent = (LinearLayout)mView.findViewById(R.id.recycle_view_parent);
        mNoContent = (TextView)mView.findViewById(R.id.no_content);
        mNoContentBg = (LinearLayout) mView.findViewById(R.id.no_content_bg);
        mPullToLoad = (PullToLoadView) mView.findViewById(R.id.pull_to_load);
        // The grid is the recycler view owned by PullToLoadView, so the adapter and layout manager
        // are set on this same instance.
        mRecyclerView = mPullToLoad.getRecyclerView(); //getting recycler view from xml
        mPullToLoad.isLoadMoreEnabled(true);
        mPullToLoad.setPullCallback(new PullCallback() {
            @Override
            public void loadMore() {
                // load more data here and when data are loaded please call mPullToLoad.setComplete() to
                // indicate load is completed
                getData(mPageNum);
            }

            @Override
            public void refresh() {
                // refresh data here and when data are refreshed please call mPullToLoad.setComplete() to
                // indicate refresh is completed
                mPageNum = 1;
                isHasLoadedAll = false;
                getData(mPageNum);
            }

            @Override
            public boolean isLoading() {
                // indicate data is loading or not, to prevent load more is invoke multiple times
                return mIsLoading;
            }

            @Override
            public boolean hasLoadedAllItems() {
                // indicate all data are loaded, to prevent load more is invoke when all data are loaded
                return isHasLoadedAll;
            }
        });
        finishActivity();
    }

    private void initAdapter() {
        // Three columns, vertical scrolling, not reversed.
        mGridLayoutManager = new GridLayoutManager(mActivity,3,GridLayoutManager.VERTICAL, false);
        mRecyclerAdapter = new MeRecyclerViewAdapter(mActivity, 1);
        mRecyclerView.setAdapter(mRecyclerAdapter);
        mRecyclerView.setLayoutManager(mGridLayoutManager);

        setContentVisibility(0);
    }

    private void setContentVisibility(int num) {
        if (num > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mNoContent.setVisibility(View.GONE);
            mNoContentBg.setVisibility(View.GONE);
        } else {
            mRecyclerView.setVisibility(View.GONE);
            mNoContent.setVisibility(View.VISIBLE);
            mNoContentBg.setVisibility(View.VISIBLE);
            // Applies LanguageMannager's locale to mContext before the message string is read.
            LanguageMannager.getManager().setLocale(mContext);
            mNoContent.setText(mContext.getResources().getString(R.string.no_content_buy_log));
        }
    }

}
