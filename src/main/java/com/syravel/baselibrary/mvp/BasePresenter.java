package com.syravel.baselibrary.mvp;

import android.app.Activity;

public class BasePresenter<V extends IBaseView> {

    /**
     * The screen's activity: it starts the next screens and owns the requests.
     */
    protected Activity mContext;
    protected V mvpView;

    public BasePresenter(Activity context, V mvpView) {
        this.mContext = context;
        this.mvpView = mvpView;
    }

    public V getView() {
        return mvpView;
    }

    public boolean isViewAttached() {
        return mvpView != null;
    }

    /**
     * Called by BaseActivity when the screen is destroyed.
     */
    public void detachView() {
        mvpView = null;
    }
}
