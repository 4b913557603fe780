/*
 * Callbacks that deliver one OrderItem result, or an error message, to a view.
 */
package com.syravel.weex.mvp.view;

import com.syravel.baselibrary.mvp.IBaseView;
import com.syravel.weex.beans.OrderItem;

public interface IOrderListView extends IBaseView {
    void loadSuccess(OrderItem orderItem );
    void loadError(String msg);
}
