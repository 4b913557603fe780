package app.dinus.com.itemdecoration;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Stand-in for RecyclerItemDecoration's LinearDividerItemDecoration (app.dinus.com.itemdecoration),
 * which no registry serves: draws a divider drawable after every item but the last of a vertical
 * RecyclerView (orientation 1, the one the app asks for), below the row, as tall as the
 * drawable's intrinsic height, across the list's width inside its padding. The divider defaults
 * to the theme's android:listDivider until setDivider is called.
 */
public class LinearDividerItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider;

    public LinearDividerItemDecoration(Context context, int orientation) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = a.getDrawable(0);
        a.recycle();
    }

    public void setDivider(Drawable divider) {
        this.divider = divider;
    }

    private int size() {
        return divider == null ? 0 : Math.max(0, divider.getIntrinsicHeight());
    }

    private static boolean isLast(View child, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(child);
        return position != RecyclerView.NO_POSITION && position == state.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, isLast(view, parent, state) ? 0 : size());
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int size = size();
        if (size == 0) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent, state)) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getBottom() + lp.bottomMargin + Math.round(child.getTranslationY());
            divider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + size);
            divider.draw(canvas);
        }
    }
}
