package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * Stand-in for Android-PickerView 4.1 (com.bigkoo.pickerview), which no registry serves: the
 * settings TimePickerBuilder collects and hands to TimePickerView.
 */
public class PickerOptions {

    public Context context;
    public OnTimeSelectListener timeSelectListener;

    /** Which columns show: year, month, day, hours, minutes, seconds. */
    public boolean[] type = {true, true, true, true, true, true};
    /** Units appended to each column's values, same order as type. */
    public String[] labels = {"年", "月", "日", "时", "分", "秒"};
    /** Selectable range and initially selected date; null means the defaults. */
    public Calendar startDate;
    public Calendar endDate;
    public Calendar date;

    public String cancelText = "取消";
    public String submitText = "确定";
    public String titleText = "";
    /** Text sizes in sp. */
    public int contentSize = 18;
    public int titleSize = 18;

    public int titleColor = Color.BLACK;
    public int submitColor = 0xFF057DFF;
    public int cancelColor = 0xFF057DFF;
    public int titleBgColor = 0xFFF5F5F5;
    public int bgColor = Color.WHITE;

    public boolean outSideCancelable = true;
    public boolean cyclic = false;
}
