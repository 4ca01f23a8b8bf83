/*
 * Decides when to ask the PullCallback for more items as a RecyclerView scrolls, keeping its state
 * in fields of the owning PullToLoadView. Each scroll-state change clears the direction, so the
 * next scroll event only records a baseline first visible position. Later events compare against
 * that baseline to set UP, DOWN or SAME. Only an UP event with load-more enabled, no load running
 * and items remaining goes on to the threshold check.
 */
package com.evnefen.widget;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

final class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    final PullToLoadView owner;
    LoadMoreScrollListener(PullToLoadView view) {
        owner = view;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Clearing this makes the next onScrolled set a new baseline instead of comparing against
        // a position left over from an earlier gesture.
        owner.mCurScrollingDirection = null;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (owner.mCurScrollingDirection == null) {
            owner.mCurScrollingDirection = ScrollDirection.SAME;
            owner.mPrevFirstVisibleItem = owner.mPositionHelper.findFirstVisiblePosition();
        } else {
            int curFirstVisibleItem = owner.mPositionHelper.findFirstVisiblePosition();

            // A larger first visible position means the list has moved toward later items, which
            // is what UP means here.
            if (curFirstVisibleItem > owner.mPrevFirstVisibleItem) {
                owner.mCurScrollingDirection = ScrollDirection.UP; //向上
            } else if (curFirstVisibleItem < owner.mPrevFirstVisibleItem) {
                owner.mCurScrollingDirection = ScrollDirection.DOWN; //向下
            } else {
                owner.mCurScrollingDirection = ScrollDirection.SAME;
            } //没有滑动

            owner.mPrevFirstVisibleItem = curFirstVisibleItem;
        }

        if (owner.mIsLoadMoreEnabled) {
            if (owner.mCurScrollingDirection == ScrollDirection.UP) {//滑动方向
                Log.i("PullToLoadView", "mCurScrollingDirection == ScrollDirection.UP ");
                // Repeat triggers are held off only by isLoading(): the callback must report true
                // once loadMore starts, or every further UP event past the threshold calls it
                // again.
                boolean isBottom = !owner.mPullCallback.isLoading() && !owner.mPullCallback.hasLoadedAllItems();
                if (isBottom) {
                    LinearPositionHelper mPositionHelper = owner.mPositionHelper;
                    // Item count minus one, which is -1 when there is no layout manager or no
                    // items.
                    int lastAdapterPosition = (mPositionHelper.layoutManager == null ?
                            0:mPositionHelper.layoutManager.getItemCount()) - 1;
                    int firstVisibleItem = mPositionHelper.findFirstVisiblePosition();
                    LinearPositionHelper mPositionHelper1 = owner.mPositionHelper;
                    // Scanning backward from the last child finds the last child that is partly
                    // visible.
                    View child = mPositionHelper1.findChildInRange(mPositionHelper1.layoutManager.getChildCount()-1, -1);
                    int lastVisiblePosition = child != null ? recyclerView.getChildAdapterPosition(child):-1;


                    // With first 10 and last 19 this gives leftCount 8 and a derived position of
                    // 18; with 25 items and an offset of 5 the test 18 >= 19 fails, so no load
                    // starts.
                    int leftCount = Math.abs(lastVisiblePosition -
                            firstVisibleItem) -1;
                    int lastVisiblePosition1 = firstVisibleItem +leftCount;

                    if (lastVisiblePosition1 >= (lastAdapterPosition - owner.mLoadMoreOffset)) {
                        if (null != owner.mPullCallback) {
                            owner.mLoadMoreView.setVisibility(View.VISIBLE);
                            owner.mPullCallback.loadMore();
                        }
                        Log.i("PullToLoadView", "lastVisiblePosition  " + lastVisiblePosition1);

                    } else {
                        Log.i("PullToLoadView",
                                "lastVisiblePosition < (lastAdapterPosition - mLoadMoreOffset) ");
                    }
                } else {
                    Log.i("PullToLoadView",
                            "mPullCallback.isLoading() "
                                    + owner.mPullCallback.isLoading()
                                    + " mPullCallback.hasLoadedAllItems() "
                                    + owner.mPullCallback
                                    .hasLoadedAllItems());
                }
            } else {
                return;
            }
        } else {
            return;
        }
    }
}
