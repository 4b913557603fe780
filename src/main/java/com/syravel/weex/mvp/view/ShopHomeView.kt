/*
 * Lets a presenter switch the admin UI on or off, show the shop's name and type, and swap the
 * displayed Fragment.
 */
package com.syravel.weex.mvp.view

import android.support.v4.app.Fragment

import com.syravel.baselibrary.mvp.IBaseView

interface ShopHomeView : IBaseView {

    fun setAdminUi(isAdmin:Boolean)

    fun setShopName(name:String?)

    fun setShopType(name: String?)
    /* 切换fragment */
    fun setFragment(fragment: Fragment)
}
