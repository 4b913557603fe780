package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * Stand-in for Android-PickerView 4.1 (com.bigkoo.pickerview), which no registry serves:
 * called when the picker's confirm button is clicked. Parameters are left unannotated so that
 * Kotlin may override them as nullable or non-null.
 */
public interface OnTimeSelectListener {

    /** date is the picked date; v is the confirm button that was clicked (never null). */
    void onTimeSelect(Date date, View v);
}
