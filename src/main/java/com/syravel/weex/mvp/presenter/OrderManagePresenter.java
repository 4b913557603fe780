/*
 * Reads and clears the yuyue count for the logged-in user's store and reports each outcome to an
 * IOrderManageView. Both calls take storeId from AppInfos.getLoginUser(); when no user is logged
 * in, an empty storeId is sent. Failures are ignored in both, so the view only hears about
 * successes, and only while it is attached.
 */
package com.syravel.weex.mvp.presenter;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.syravel.baselibrary.mvp.BasePresenter;
import com.syravel.baselibrary.utils.klogutil.KLog;
import com.syravel.weex.beans.User;
import com.syravel.weex.config.AppInfos;
import com.syravel.weex.config.Urls;
import com.syravel.weex.mvp.view.IOrderManageView;
import com.syravel.weex.net.okgo.HttpRequest;
import com.syravel.weex.net.okgo.callback.ObserverCallback;
import com.syravel.weex.net.okgo.model.LzyResponse;

import java.lang.reflect.Type;

public class OrderManagePresenter extends BasePresenter<IOrderManageView> {
    public OrderManagePresenter(Activity context, IOrderManageView mvpView) {
        super(context, mvpView);
    }

    public void getYuyueNums() {
        User user = AppInfos.getLoginUser();
        String storeId = "";
        if (user != null) {
            storeId = user.storeId;
        }

        Type type = new TypeToken<LzyResponse<String>>() {
        }.getType();

        HttpRequest.getDefault().getRequest(type, mvpView,
                Urls.CHECK_YUYUE_NUMS + "?storeId=" + storeId, null, false,
                new ObserverCallback<String>() {
                    @Override
                    public void onSuccess(String yuyueNum) {
                        if (isViewAttached()) {
                            // The count is handed to the view as the raw String from the response,
                            // without parsing.
                            mvpView.loadYuyueNum(yuyueNum);
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        //静默加载数据
                    }
                });
    }

    public void clearYuyueNums() {
        User user = AppInfos.getLoginUser();
        String storeId = "";
        if (user != null) {
            storeId = user.storeId;
        }

        Type type = new TypeToken<LzyResponse<String>>() {
        }.getType();

        // Same store lookup and request shape as getYuyueNums, only against the clearing endpoint.
        HttpRequest.getDefault().getRequest(type, mvpView,
                Urls.CLEAR_YUYUE_NUMS + "?storeId=" + storeId, null, false,
                new ObserverCallback<String>() {
                    @Override
                    public void onSuccess(String empty) {
                        // The response body is not used; any success tells the view through
                        // clearYuyueSuccess that the count was cleared.
                        KLog.e("查看预约成功，清除红点");
                        if (isViewAttached()) {
                            mvpView.clearYuyueSuccess();
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        //静默加载数据
                    }
                });
    }
}
