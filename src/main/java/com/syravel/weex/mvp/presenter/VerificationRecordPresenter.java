/*
 * Loads one page of verification records for an IVerificationRecordView, filtered by order type,
 * search key and an optional date range. sellerId and storeId come from the logged-in user. They
 * are kept in fields across calls, so later pages reuse the same ids. The result is a
 * VerifRecordBean unwrapped from an LzyResponse, and it reaches the view only while the view is
 * attached.
 */
package com.syravel.weex.mvp.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.syravel.baselibrary.mvp.BasePresenter;
import com.syravel.weex.beans.User;
import com.syravel.weex.beans.VerifRecordBean;
import com.syravel.weex.config.AppInfos;
import com.syravel.weex.config.Urls;
import com.syravel.weex.mvp.view.IVerificationRecordView;
import com.syravel.weex.net.okgo.HttpRequest;
import com.syravel.weex.net.okgo.callback.ObserverCallback;
import com.syravel.weex.net.okgo.model.LzyResponse;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class VerificationRecordPresenter extends BasePresenter<IVerificationRecordView> {

    /**
     * Filled from the first call that finds a logged-in user and never refreshed after that, so
     * the presenter keeps those ids for its lifetime.
     */
    private String sellerId;
    private String storeId;

    public VerificationRecordPresenter(Activity context, IVerificationRecordView mvpView) {
        super(context, mvpView);
    }

    public void getVerifiRecordDatas(int pageIndex, String orderType, String selectKey, String startDate, String endDate) {
        Type type = new TypeToken<LzyResponse<VerifRecordBean>>() {
        }.getType();

        User user = AppInfos.getLoginUser();
        if (user != null) {
            // Only empty ids are filled; with no logged-in user and nothing cached, null is put
            // into the parameters.
            if (TextUtils.isEmpty(sellerId)) {
                sellerId = user.sellerId;
            }
            if (TextUtils.isEmpty(storeId)) {
                storeId = user.storeId;
            }
        }

        // A start date gets " 00:00:00" and an end date " 23:59:59", so both boundary days are
        // covered completely; empty dates are passed on unchanged.
        if (!TextUtils.isEmpty(startDate)) {
            startDate = startDate + " 00:00:00";
        }

        if (!TextUtils.isEmpty(endDate)) {
            endDate = endDate + " 23:59:59";
        }

        Map<String, String> params = new HashMap<>();
        params.put("sellerId", sellerId);
        params.put("storeId", storeId);
        params.put("orderType", orderType);
        params.put("selectKey", selectKey);
        params.put("startTime", startDate);
        params.put("endTime", endDate);
        params.put("pageIndex", String.valueOf(pageIndex));
        // Page size is fixed at 10, matching the order list.
        params.put("pageSize", "10");


        HttpRequest.getDefault().getRequest(type, mvpView,
                Urls.VERIFIRECORD_LIST, params, true,
                new ObserverCallback<VerifRecordBean>() {
                    @Override
                    public void onSuccess(VerifRecordBean verifRecordBean) {
                        if (isViewAttached()) {
                            mvpView.loadSuccess(verifRecordBean);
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
