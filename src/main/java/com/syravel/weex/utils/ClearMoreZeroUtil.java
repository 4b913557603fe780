package com.syravel.weex.utils;

public class ClearMoreZeroUtil {

    /**
     * Drops the zeros that end a decimal, then a dot left over: "12.50" gives "12.5", "12.00"
     * gives "12".
     */
    public static String subZeroAndDot(String s) {
        if (s.indexOf('.') > 0) {
            s = s.replaceAll("0+$", "").replaceAll("\\.$", "");
        }
        return s;
    }
}
