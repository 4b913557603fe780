package com.syravel.weex.mvp.view

import com.syravel.baselibrary.mvp.IBaseRefreshListView
import com.syravel.baselibrary.mvp.IBaseView
import com.syravel.weex.beans.ConsumeResult

/**
 * des:结算名细列表
 */
interface SettleListSearchView : IBaseView ,IBaseRefreshListView<ConsumeResult.ConsumeBean> {
}
