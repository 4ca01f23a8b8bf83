/*
 * Finds RecyclerView children that overlap the padded viewport along the scroll axis and turns the
 * first match into an adapter position; LoadMoreScrollListener uses it to track the first and last
 * visible items.
 */
package com.evnefen.widget;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.OrientationHelper;
import android.view.View;

final class LinearPositionHelper {
    final RecyclerView recyclerView;
    final RecyclerView.LayoutManager layoutManager;
    LinearPositionHelper(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // Read once here, so a layout manager set on the RecyclerView later is not seen.
        this.layoutManager = recyclerView.getLayoutManager();
    }

    public final int findFirstVisiblePosition() {
        View child = findChildInRange(0, layoutManager.getChildCount());
        return child == null ? -1:recyclerView.getChildAdapterPosition(child);
    }

    /**
     * Walks the children from 'from' toward 'to' (exclusive) and returns the first one that even
     * partly overlaps the padded area; with bounds 0..1000, a child at -50..100 qualifies but one
     * at 1000..1200 does not.
     */
    public final View findChildInRange(int from, int to) {
        OrientationHelper helper;
        if (layoutManager.canScrollVertically()) {
            helper = OrientationHelper.createVerticalHelper(layoutManager);
        } else {
            helper = OrientationHelper.createHorizontalHelper(layoutManager);
        }

        int start = helper.getStartAfterPadding();
        int end = helper.getEndAfterPadding();
        int next = to > from ? 1:-1;

        for (int i = from; i != to; i += next) {
            View child = layoutManager.getChildAt(i);
            int childStart = helper.getDecoratedStart(child);
            int childEnd = helper.getDecoratedEnd(child);
            if (childStart < end && childEnd > start) {
                return child;
            }
        }

        return null;
    }
}
