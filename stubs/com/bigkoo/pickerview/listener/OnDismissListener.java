package com.bigkoo.pickerview.listener;

/**
 * Stand-in for Android-PickerView 4.1 (com.bigkoo.pickerview), which no registry serves:
 * called each time the picker closes, by confirm, cancel or an outside tap. A Java interface so
 * that Kotlin can pass a lambda.
 */
public interface OnDismissListener {

    /** o is the picker view that closed. */
    void onDismiss(Object o);
}
