/*
 * Fetches one order's detail for an IOrderDetailView and hands the parsed OrderDetailBean to it,
 * with the TypeToken telling HttpRequest to unwrap an LzyResponse around the bean. Both callbacks
 * check isViewAttached first, so late results after the view is detached are dropped.
 */
package com.syravel.weex.mvp.presenter;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.syravel.baselibrary.mvp.BasePresenter;
import com.syravel.weex.beans.OrderDetailBean;
import com.syravel.weex.config.Urls;
import com.syravel.weex.mvp.view.IOrderDetailView;
import com.syravel.weex.net.okgo.HttpRequest;
import com.syravel.weex.net.okgo.callback.ObserverCallback;
import com.syravel.weex.net.okgo.model.LzyResponse;

import java.lang.reflect.Type;

public class OrderDetailPresenter extends BasePresenter<IOrderDetailView> {
    public OrderDetailPresenter(Activity context, IOrderDetailView mvpView) {
        super(context, mvpView);
    }

    public void getOrderDetail(String orderId) {
        Type type = new TypeToken<LzyResponse<OrderDetailBean>>() {
        }.getType();
        // The order id is appended to the query by plain concatenation; unlike the product detail,
        // the server's error message is passed on to the view.
        HttpRequest.getDefault().getRequest(type, mvpView,
                Urls.ORDER_DETAIL + "?orderId=" + orderId, null, true,
                new ObserverCallback<OrderDetailBean>() {
                    @Override
                    public void onSuccess(OrderDetailBean detailBean) {
                        if (isViewAttached()) {
                            mvpView.loadSuccess(detailBean);
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        if (isViewAttached()) {
                            mvpView.loadError(errorMsg);
                        }
                    }
                });
    }
}
