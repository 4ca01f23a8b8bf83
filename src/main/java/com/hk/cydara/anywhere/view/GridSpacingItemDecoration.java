/*
 * Item decoration that spaces a fixed-column grid evenly. Each item gets a share of the spacing on
 * its left and right based on its column, plus spacing below it and, for the first row, above it.
 */
package com.hk.cydara.anywhere.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;
    private boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = true;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        int column = position % spanCount; // item column

        // The shares add up to spacing between neighbours and give equal spacing at both outer
        // edges; e.g. spanCount 3 and spacing 30 give column 0 left 30 right 10, column 1 left 20
        // right 20, column 2 left 10 right 30. Multiplying before dividing keeps integer rounding
        // small: spacing 10 gives lefts 10, 7, 4 and rights 3, 6, 10.
        if (this.includeEdge) {
            // spacing - column * ((1f / spanCount) * spacing)
            outRect.left = spacing - column * spacing / spanCount;
            // (column + 1) * ((1f / spanCount) * spacing)
            outRect.right = (column + 1) * spacing / spanCount;

            // top edge
            if (position < spanCount) {
                outRect.top = spacing;
            }
            // item bottom
            outRect.bottom = spacing;
        } else {
            // column * ((1f / spanCount) * spacing)
            outRect.left = column * spacing / spanCount;
            // spacing - (column + 1) * ((1f / spanCount) * spacing)
            outRect.right = spacing - (column + 1) * spacing / spanCount;

            // item top
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
