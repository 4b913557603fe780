/*
 * Sets up the shop home screen from the logged-in user. It shows the store name, maps storeType
 * codes "0" to "3" to a type label and an admin-UI flag, then picks the home fragment. Only "1"
 * turns the admin UI on and gets HomeLianSuoFragment; any other value gets HomeCommonFragment.
 */
package com.syravel.weex.mvp.presenter

import android.app.Activity
import com.syravel.baselibrary.mvp.BasePresenter
import com.syravel.weex.config.AppInfos
import com.syravel.weex.mvp.view.ShopHomeView
import com.syravel.weex.ui.fragment.HomeCommonFragment
import com.syravel.weex.ui.fragment.HomeLianSuoFragment

class ShopHomePresenter(context: Activity, mvpView: ShopHomeView ) : BasePresenter<ShopHomeView>(context, mvpView) {

    fun initShopItems( ) {
        val loginUser = AppInfos.getLoginUser()
        if (loginUser==null){
            view.showToast("当前用户未登录")
            return
        }
        view.setShopName(loginUser.storeName)

        // An unknown storeType sets neither the admin flag nor the label, so the view keeps its
        // previous values.
        if ("0" == loginUser.storeType) {
            view.setAdminUi(false)
            view.setShopType("普通商家")
        } else if ("1" == loginUser.storeType) {
            view.setAdminUi(true)
            view.setShopType("连锁商家")
        } else if ("2" == loginUser.storeType) {
            view.setAdminUi(false)
            view.setShopType("自营门店")
        } else if ("3" == loginUser.storeType) {
            view.setAdminUi(false)
            view.setShopType("合作门店")
        }

        // Unknown codes also fall into the else branch here.
        if ("1" == loginUser.storeType) {
            val fragment = HomeLianSuoFragment.newInstance()
            view.setFragment(fragment)
        } else {
            val fragment = HomeCommonFragment.newInstance()
            view.setFragment(fragment)
        }

    }
}
