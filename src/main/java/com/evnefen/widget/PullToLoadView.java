package com.evnefen.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A RecyclerView inside a SwipeRefreshLayout: pulling down asks the callback to refresh, and
 * scrolling near the end asks it to load more (when load-more is enabled), showing a progress
 * footer until setComplete().
 */
public class PullToLoadView extends FrameLayout {
    SwipeRefreshLayout mRefreshLayout;
    RecyclerView mRecyclerView;
    View mLoadMoreView;
    PullCallback mPullCallback;
    LinearPositionHelper mPositionHelper;
    ScrollDirection mCurScrollingDirection;
    int mPrevFirstVisibleItem = 0;
    boolean mIsLoadMoreEnabled = false;
    /**
     * Load-more starts once the last visible row is this close to the last item.
     */
    int mLoadMoreOffset = 3;
    final Runnable mRefreshTask = new DelayedRefreshTask(this);

    public PullToLoadView(Context context) {
        this(context, null);
    }

    public PullToLoadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToLoadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRefreshLayout = new SwipeRefreshLayout(context);
        mRecyclerView = new RecyclerView(context);
        mRefreshLayout.addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mLoadMoreView = new ProgressBar(context);
        mLoadMoreView.setVisibility(View.GONE);
        addView(mLoadMoreView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        mRefreshLayout.setOnRefreshListener(new RefreshRelay(this));
        mRecyclerView.addOnScrollListener(new LoadMoreScrollListener(this));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        updatePositionHelper();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        updatePositionHelper();
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * The owner sets the layout manager after inflation, so the position helper is made (or made
     * again) once the list has one, before the list lays out and reports scrolls.
     */
    private void updatePositionHelper() {
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager != null && (mPositionHelper == null || mPositionHelper.layoutManager != layoutManager)) {
            mPositionHelper = new LinearPositionHelper(mRecyclerView);
        }
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void setPullCallback(PullCallback callback) {
        mPullCallback = callback;
    }

    public void isLoadMoreEnabled(boolean enabled) {
        mIsLoadMoreEnabled = enabled;
    }

    /**
     * Ends a refresh or a load-more: hides both indicators.
     */
    public void setComplete() {
        mRefreshLayout.removeCallbacks(mRefreshTask);
        mRefreshLayout.setRefreshing(false);
        mLoadMoreView.setVisibility(View.GONE);
    }

    /**
     * First load: shows the refreshing indicator (posted, so a load completed before it runs
     * takes it back) and asks the callback to refresh.
     */
    public void initLoad() {
        mRefreshLayout.post(mRefreshTask);
        if (mPullCallback != null) {
            mPullCallback.refresh();
        }
    }
}
