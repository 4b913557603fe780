/*
 * Loads one product's detail for an IGoodDetailView through the shared HttpRequest client and
 * hands the parsed GoodDetailBean to the view. The TypeToken tells the request layer to unwrap an
 * LzyResponse around the bean. Both callbacks first check isViewAttached, so a result arriving
 * after the view is gone is dropped.
 */
package com.syravel.weex.mvp.presenter;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.syravel.baselibrary.mvp.BasePresenter;
import com.syravel.weex.beans.GoodDetailBean;
import com.syravel.weex.config.Urls;
import com.syravel.weex.mvp.view.IGoodDetailView;
import com.syravel.weex.net.okgo.HttpRequest;
import com.syravel.weex.net.okgo.callback.ObserverCallback;
import com.syravel.weex.net.okgo.model.LzyResponse;

import java.lang.reflect.Type;

public class GoodDetailPresenter extends BasePresenter<IGoodDetailView> {
    public GoodDetailPresenter(Activity context, IGoodDetailView mvpView) {
        super(context, mvpView);
    }

    public void loadDetailInfo(String goodsId) {
        Type type = new TypeToken<LzyResponse<GoodDetailBean>>() {
        }.getType();

        // The goods id goes into the query string by plain concatenation; an error reaches the
        // view as loadError with no message.
        HttpRequest.getDefault().getRequest(type, mvpView,
                Urls.GOOD_DETAIL + "?goodsId=" + goodsId, null,
                true, new ObserverCallback<GoodDetailBean>() {
                    @Override
                    public void onSuccess(GoodDetailBean goodDetailBean) {
                        if (isViewAttached()) {
                            mvpView.loadSuccess(goodDetailBean);
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        if (isViewAttached()) {
                            mvpView.loadError();
                        }
                    }
                });
    }
}
