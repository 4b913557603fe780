/*
 * Adds fake bold to the parent title view's selection handling, turning it on when the tab is
 * selected and off when it is deselected.
 */
package com.syravel.weex.widgets;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * A tab title that is bold while selected.
 */
public class MyColorPagerTitleView extends SimplePagerTitleView {

    public MyColorPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        getPaint().setFakeBoldText(true);
        // Changing the paint alone doesn't redraw the view, so invalidate makes the new weight
        // show.
        invalidate();
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        getPaint().setFakeBoldText(false);
        invalidate();
    }
}
