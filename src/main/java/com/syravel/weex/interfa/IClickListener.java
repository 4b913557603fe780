/*
 * Callback for left and right click actions, neither taking arguments.
 */
package com.syravel.weex.interfa;

public interface IClickListener {
    void clickRight();

    void clickLeft();
}
