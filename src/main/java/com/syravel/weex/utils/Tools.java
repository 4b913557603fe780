package com.syravel.weex.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import com.syravel.baselibrary.utils.ScreenUtils;

public class Tools {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, int dp) {
        return dip2px(context, dp);
    }

    /**
     * True for null, blank, or the text "null" that a missing server value may arrive as.
     */
    public static boolean isNull(String s) {
        return s == null || s.trim().isEmpty() || "null".equals(s);
    }

    public static int getScreenWidth(Context context) {
        return ScreenUtils.getScreenWidth(context);
    }

    /**
     * The columns of the time picker: year and month.
     */
    public static boolean[] getKtTimeSetOnlyMonth() {
        return new boolean[]{true, true, false, false, false, false};
    }

    /**
     * The columns of the time picker: year, month and day.
     */
    public static boolean[] getKtTimeSet() {
        return new boolean[]{true, true, true, false, false, false};
    }

    /**
     * Lets only letters (Chinese included), digits and spaces be typed: no special characters,
     * no emoji.
     */
    public static void setEditTextInputSpeChat(EditText editText) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    if (!Character.isLetterOrDigit(c) && !Character.isSpaceChar(c)) {
                        return "";
                    }
                }
                return null;
            }
        };
        editText.setFilters(new InputFilter[]{filter});
    }
}
