/*
 * Also a StatisticalListView; it receives the account text and a setLianSuoShangJiaUi switch.
 */
package com.syravel.weex.mvp.view

import com.syravel.baselibrary.mvp.IBaseView

interface ShopManageSetView: IBaseView, StatisticalListView{

    fun setAccount(account:String?)

    fun setLianSuoShangJiaUi()

}
