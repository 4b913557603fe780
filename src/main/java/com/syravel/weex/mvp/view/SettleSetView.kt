/*
 * Lets a presenter choose between the common-shop category view and the linkage-shop ratio view,
 * and fill either one from a SettlementInfo.
 */
package com.syravel.weex.mvp.view

import com.syravel.baselibrary.mvp.IBaseView
import com.syravel.weex.beans.SettlementInfo

interface SettleSetView :IBaseView{

    //显示归属店铺的类目
    fun showCommonShopView()

    //显示合作店铺的类目比例
    fun showLinkageShopView()

    //归属合作店铺类目列表
    fun setCommonShopData(data: SettlementInfo)

    //合作类目比例
    fun setLinkageShopData(data: SettlementInfo)
}
