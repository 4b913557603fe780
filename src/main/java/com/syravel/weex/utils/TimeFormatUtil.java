/*
 * Turns dash-separated date text into dot-separated text.
 */
package com.syravel.weex.utils;

import android.text.TextUtils;

//时间格式转换
public class TimeFormatUtil {

    public static String replace_with_point(String time) {
        // Null or empty input returns "".
        time = TextUtils.isEmpty(time) ? "" : time;
        String s= time.replace("-", ".");
        return s;
    }
}
