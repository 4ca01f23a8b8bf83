/*
 * Gives RecyclerView grid cells their spacing. Every row but the first gets a top gap of spacing,
 * and the rows it treats as last, judged by parent.getChildCount(), get a 5-pixel bottom. Left and
 * right insets split the gaps evenly across the columns.
 */
package com.base.util;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

//列表网格布局的修饰类
  public  final class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;//格子之间的间距
    private int spanCount;//显示的列表列数

    public GridSpacingItemDecoration(int spacing, int spanCount) {
        this.spacing = spacing;
        this.spanCount = spanCount;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        outRect.top = spacing;
        int itemPosition = parent.getChildAdapterPosition(view);
        int childCount = parent.getChildCount();

        if (itemPosition < spanCount) {//第一行item view的上偏移
            outRect.top = 0;
        }
        if (childCount - itemPosition <= spanCount) {//最后一行item view的下偏移
            outRect.bottom = 5;
        }
        //计算每一个格子的左右偏移
        if (spanCount != Integer.MAX_VALUE) {
            // Each cell gets (spanCount-1)*spacing/spanCount of horizontal inset in total. With
            // spanCount 3 and spacing 30 that is 20, so columns 0, 1 and 2 get left 0, 10, 20 and
            // right 20, 10, 0, and each gap between neighbours sums to 30.
            float totalSpacing = (spanCount - 1) * spacing * 1.0f;
            float eachSpacing = totalSpacing / spanCount;
            outRect.left = (int) ((itemPosition % spanCount) * (spacing - eachSpacing));
            outRect.right = (int) (eachSpacing - (itemPosition % spanCount) * (spacing - eachSpacing));
        }
    }
}
