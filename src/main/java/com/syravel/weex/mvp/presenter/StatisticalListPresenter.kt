/*
 * Presenter for a StatisticalListView that adds nothing to BasePresenter beyond binding the
 * activity and the view.
 */
package com.syravel.weex.mvp.presenter

import android.app.Activity

import com.syravel.baselibrary.mvp.BasePresenter
import com.syravel.weex.mvp.view.StatisticalListView

class StatisticalListPresenter(context:Activity, mvpView:StatisticalListView): BasePresenter<StatisticalListView>(context, mvpView) {
}
