/*
 * Callbacks for an order-detail screen: a loaded OrderDetailBean, or a failure with its message.
 */
package com.syravel.weex.mvp.view;

import com.syravel.baselibrary.mvp.IBaseView;
import com.syravel.weex.beans.OrderDetailBean;

public interface IOrderDetailView extends IBaseView {
    void loadSuccess(OrderDetailBean orderItem );
    void loadError(String msg);
}
