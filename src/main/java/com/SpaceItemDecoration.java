/*
 * RecyclerView decoration that adds fixed spacing around each item and splits the horizontal space
 * by column, so a grid keeps equal-width columns.
 */
package com;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Space around list or grid items, in pixels. Every item gets top and bottom. Left and right
 * are the outer edges of the row; the gaps between columns are shared so that all columns end up
 * the same width.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int left;
    private final int top;
    private final int right;
    private final int bottom;

    public SpaceItemDecoration(int spanCount, int left, int top, int right, int bottom) {
        // A span count below 1 becomes 1, which avoids dividing by zero and treats the list as one
        // column.
        this.spanCount = Math.max(spanCount, 1);
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // getChildAdapterPosition returns -1 for a view no longer bound, for instance during a
        // removal animation; such views are treated as column 0.
        int column = position < 0 ? 0 : position % spanCount;
        // Example with spanCount 3 and left = right = 12: columns get (left, right) of (12, 4),
        // (8, 8) and (4, 12), so each loses 16 px and the gaps between columns are 4 + 8 = 12.
        outRect.left = left - column * left / spanCount;
        outRect.right = (column + 1) * right / spanCount;
        outRect.top = top;
        outRect.bottom = bottom;
    }
}
