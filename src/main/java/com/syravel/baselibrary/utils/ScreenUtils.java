/*
 * A static helper, never instantiated, that reads the display width from a context's resources.
 */
package com.syravel.baselibrary.utils;

import android.content.Context;

public final class ScreenUtils {

    private ScreenUtils() {
    }

    /**
     * The screen width in pixels.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
