/*
 * Rows are made in code, one per label in ITEMS order. Each row is 44 dp high with a 15 dp left
 * indent, and the rows sit on a white vertical layout as wide as the popup. A tapped row reports
 * its label and then closes the popup.
 */
package com.syravel.weex.widgets;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syravel.weex.utils.Tools;

/**
 * The sort orders of the statistics list, dropped down under its filter button; a tap hands the
 * chosen label to the listener.
 */
public class ScreenPopupWindow extends PopupWindow {

    /**
     * The listener receives these exact strings, so callers tell the choices apart by comparing
     * labels.
     */
    private static final String[] ITEMS = {"按单数从大到小", "按单数从小到大", "按金额从大到小", "按金额从小到大"};

    private OnScreenItemClickListener listener;

    public ScreenPopupWindow(Activity activity) {
        super(activity);
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        for (final String item : ITEMS) {
            TextView row = new TextView(activity);
            row.setText(item);
            row.setTextColor(Color.parseColor("#333333"));
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(Tools.dp2px(activity, 15), 0, 0, 0);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, a tap only closes the popup.
                    if (listener != null) {
                        listener.onItemClick(item);
                    }
                    // The popup closes after the listener returns, whatever the listener did.
                    dismiss();
                }
            });
            list.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Tools.dp2px(activity, 44)));
        }
        setContentView(list);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable, with a background drawable set, lets a tap outside or
        // the back key close the popup.
        setFocusable(true);
        setOutsideTouchable(true);
        // A transparent background keeps only the white list visible.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setListener(OnScreenItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnScreenItemClickListener {
        void onItemClick(String item);
    }
}
