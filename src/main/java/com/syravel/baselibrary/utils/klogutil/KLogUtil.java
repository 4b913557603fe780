package com.syravel.baselibrary.utils.klogutil;

import android.util.Log;

public final class KLogUtil {

    private static final String LINE = "════════════════════════════════════════";

    private KLogUtil() {
    }

    /**
     * The top or bottom border around a block of lines that start with "║ ".
     */
    public static void printLine(String tag, boolean isTop) {
        Log.d(tag, (isTop ? "╔" : "╚") + LINE);
    }
}
