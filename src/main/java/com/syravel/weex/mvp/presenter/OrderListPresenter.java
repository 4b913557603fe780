/*
 * Fetches one page of a store's orders, filtered by order type, search key and an optional date
 * range, and passes the OrderItem result to an IOrderListView. The request uses cache mode
 * REQUEST_FAILED_READ_CACHE, so when the network call fails a cached response for the request can
 * be delivered instead. Results reach the view only while it is attached.
 */
package com.syravel.weex.mvp.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.cache.CacheMode;
import com.syravel.baselibrary.mvp.BasePresenter;
import com.syravel.weex.beans.OrderItem;
import com.syravel.weex.config.Urls;
import com.syravel.weex.mvp.view.IOrderListView;
import com.syravel.weex.net.okgo.HttpRequest;
import com.syravel.weex.net.okgo.callback.ObserverCallback;
import com.syravel.weex.net.okgo.model.LzyResponse;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class OrderListPresenter extends BasePresenter<IOrderListView> {
    public OrderListPresenter(Activity context, IOrderListView mvpView) {
        super(context, mvpView);
    }

    public void getOrderLists(String orderType, int pageIndex, String storeId, String selectKey, String startTime, String endTime) {
        // Widens dates to whole days: a start date gets " 00:00:00" and an end date " 23:59:59",
        // so both boundary days are fully included. Null or empty values stay as they are and go
        // into the map that way.
        if (!TextUtils.isEmpty(startTime)) {
            startTime = startTime + " 00:00:00";
        }
        if (!TextUtils.isEmpty(endTime)) {
            endTime = endTime + " 23:59:59";
        }

        Map<String, String> params = new HashMap<>();
        params.put("storeId", storeId);
        params.put("orderType", orderType);
        params.put("selectKey", selectKey);
        params.put("pageIndex", String.valueOf(pageIndex));
        // Page size is fixed at 10; pageIndex is passed through as the caller counts it.
        params.put("pageSize", "10");
        params.put("startTime", startTime);
        params.put("endTime", endTime);

        Type type = new TypeToken<LzyResponse<OrderItem>>() {
        }.getType();

        String url = Urls.ORDER_LIST;
        // The context comes from the view; the false flag is passed through to HttpRequest, unlike
        // the detail presenters, which pass true.
        HttpRequest.getDefault().getCacheRequest(CacheMode.REQUEST_FAILED_READ_CACHE,
                type, mvpView.getContext(), url, params, false,
                new ObserverCallback<OrderItem>() {
                    @Override
                    public void onSuccess(OrderItem item) {
                        if (isViewAttached()) {
                            mvpView.loadSuccess(item);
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
