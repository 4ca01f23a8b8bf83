package com.evnefen.widget;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.dp;
import android.support.v7.widget.eh;
import android.view.View;

/**
 * Finds visible children by comparing child edges with the layout bounds, whatever the
 * orientation.
 */
final class LinearPositionHelper {
    final RecyclerView recyclerView;
    final eh layoutManager;
    LinearPositionHelper(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.layoutManager = recyclerView.e();
    }

    public final int findFirstVisiblePosition() {
        // Scans children from first to last; -1 means no child overlaps the visible area.
        View child = findChildInRange(0, layoutManager.o());
        return child == null ? -1:RecyclerView.e(child);
    }

    public final View findChildInRange(int from, int to) {
        dp helper;
        // Picks the measuring helper that matches the layout manager's scroll axis.
        if (layoutManager.f()) {
            helper = dp.b(layoutManager);
        } else {
            helper = dp.a(layoutManager);
        }

        int start = helper.c();
        int end = helper.d();
        // The direction of travel follows the order of the arguments; "to" is excluded, so passing
        // -1 scans down to index 0.
        int next = to > from ? 1:-1;

        for (int i = from; i != to; i += next) {
            View child = layoutManager.f(i);
            int childStart = helper.a(child);
            int childEnd = helper.b(child);
            // Partly visible children count: any overlap with the visible span is enough.
            if (childStart < end && childEnd > start) {
                return child;
            }
        }

        return null;
    }
}
