/*
 * Gives each grid cell left and right offsets that split spacing evenly across spanCount columns,
 * and a top offset for every row after the first.
 */
package com.pelvelor.six.jieya.grid;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    //列数,边缘间隙设置为0, topSpacing 设置第一行和第二行的间隙

    private final int spanCount;//列数
    private final int spacing;//间隙
    private final int topSpacing;//间隙

    /**
     * Argument order is spanCount, then topSpacing, then spacing, which differs from the field
     * order.
     */
    public GridSpacingItemDecoration(int spanCount, int topSpacing, int spacing) {
        this.spanCount = spanCount;
        this.topSpacing = topSpacing;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(
        Rect outRect,
        View view,
        RecyclerView parent,
        RecyclerView.State state
    ) {
        int position = parent.getChildAdapterPosition(view);
        // A child being removed has no adapter position; it keeps no offsets.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // Taking position modulo spanCount assumes each item fills exactly one column.
        int column = position % spanCount;

        // With spanCount 3 and spacing 30, columns get left/right offsets of 0/20, 10/10 and 20/0,
        // so each inner gap sums to 30 and both outer edges get 0.
        outRect.left = column * spacing / spanCount;
        outRect.right = spacing - (column + 1) * spacing / spanCount;
        // True for every item past the first row, so topSpacing sits above each later row, not
        // just the second.
        if (position >= spanCount) {

            outRect.top = topSpacing;
        }
    }
}
