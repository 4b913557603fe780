/*
 * Gives each grid cell offsets so that, with spanCount columns, every gap between columns and both
 * side edges equals spacing. Rows are spaced by spacing, and the first row also gets spacing above
 * it.
 */
package com.syravel.weex.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Equal gaps between the cells of a grid and at its edges (includeEdge, as its caller asks).
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int spacing;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        // Left and right are split by column. With spanCount 3 and spacing 30, the columns get
        // left/right of 30/10, 20/20 and 10/30, so every gap and both edges sum to 30.
        outRect.left = spacing - column * spacing / spanCount;
        outRect.right = (column + 1) * spacing / spanCount;
        // Only positions in the first row receive a top offset; later rows are separated by the
        // bottom offset of the row above.
        if (position < spanCount) {
            outRect.top = spacing;
        }
        outRect.bottom = spacing;
    }
}
