/*
 * Lets a presenter toggle the setHeZuoShopsView section, fill the item list with
 * SettleAccountMainItem entries and push a SettleMainInfos summary.
 */
package com.syravel.weex.mvp.view

import com.syravel.baselibrary.mvp.IBaseView
import com.syravel.weex.beans.SettleAccountMainItem
import com.syravel.weex.beans.SettleMainInfos

import java.util.ArrayList

interface SettleAccountMainView : IBaseView {

    fun setHeZuoShopsView(showHezuoShopsView:Boolean)

    fun providerItems(list: ArrayList<SettleAccountMainItem>)

    fun setSettleMainInfos(info: SettleMainInfos)

}
