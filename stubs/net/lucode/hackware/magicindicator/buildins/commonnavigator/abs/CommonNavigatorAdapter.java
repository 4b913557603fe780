package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

/**
 * Stand-in for MagicIndicator's CommonNavigatorAdapter (net.lucode.hackware.magicindicator),
 * which no registry serves: supplies a CommonNavigator with its titles and indicator.
 */
public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    /** The title view for one page; it must be a View. */
    public abstract IPagerTitleView getTitleView(Context context, int index);

    /** The indicator (a View), or null for none. */
    public abstract IPagerIndicator getIndicator(Context context);

    /** Share of the width a title gets in adjust mode. */
    public float getTitleWeight(Context context, int index) {
        return 1;
    }
}
