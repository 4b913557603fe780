/*
 * Refreshable list of ConsumeBean entries that also receives a date range, a title, and settled or
 * unsettled totals and counts, all as nullable strings.
 */
package com.syravel.weex.mvp.view

import com.syravel.baselibrary.mvp.IBaseRefreshListView
import com.syravel.baselibrary.mvp.IBaseView
import com.syravel.weex.beans.ConsumeResult

/**
 * des: 结算名细列表
 */
interface SettleListView :IBaseView,IBaseRefreshListView<ConsumeResult.ConsumeBean>{

    fun initDate(startDate:String?,endDate:String?)
    fun setTitleText(title:String?)//如：12月
    fun setSettleData(balanceMoney:String?,totalMoney:String?,totalCount:String?
                          ,validMoney:String?,validCount:String?,
                          inValidMoney:String?,inValidCount:String?)
    /**
     * Following the comments, setSettleView and setUnSettleView pick the settled or unsettled
     * layout, and setSettleData or setUnSettleData fill it.
     */
    fun setSettleView()//结算信息
    fun setUnSettleView()//未结算信息
    fun setUnSettleData(validMoney:String?,validCount: String?,errorMoney: String?,
                        errorCount: String?)

}
