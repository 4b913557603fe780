/*
 * Binds a BatchDetailView to the base presenter and adds no behaviour, only passing the activity
 * and view to the superclass constructor.
 */
package com.syravel.weex.mvp.presenter

import android.app.Activity

import com.syravel.baselibrary.mvp.BasePresenter
import com.syravel.weex.mvp.view.BatchDetailView

class BatchDetailPresenter : BasePresenter<BatchDetailView>{
    constructor(context: Activity?, mvpView: BatchDetailView?) : super(context, mvpView)
}
