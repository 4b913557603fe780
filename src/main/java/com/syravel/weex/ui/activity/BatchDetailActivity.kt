/*
 * Shows the batch-detail screen: it inflates its layout and sets the common title, while
 * getPresenter returns null and processLogic is empty, so nothing is loaded here.
 */
package com.syravel.weex.ui.activity

import com.syravel.baselibrary.ui.BaseActivity
import com.syravel.weex.R
import com.syravel.weex.mvp.presenter.BatchDetailPresenter
import com.syravel.weex.mvp.view.BatchDetailView

class BatchDetailActivity : BaseActivity<BatchDetailPresenter>(), BatchDetailView {
    override fun getLayout(): Int = R.layout.activity_batch_detail

    override fun getPresenter(): BatchDetailPresenter? {
        return null
    }

    override fun processLogic() {

    }

    override fun initView() {
        initCommonTitle("批次详情")
    }
}
