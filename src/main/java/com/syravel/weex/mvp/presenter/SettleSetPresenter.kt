/*
 * Sets up the store's settlement settings screen from the logged-in user's storeType, then loads
 * the store's settlement info. initShopViewState records storeType in shopType before starting the
 * request, because the response callback reads shopType to decide whether linkage data is also
 * shown. Without a logged-in user neither the view nor the request is touched.
 */
package com.syravel.weex.mvp.presenter

import android.app.Activity
import com.google.gson.reflect.TypeToken
import com.syravel.baselibrary.mvp.BasePresenter
import com.syravel.weex.beans.SettlementInfo
import com.syravel.weex.config.AppInfos
import com.syravel.weex.config.Urls
import com.syravel.weex.mvp.view.SettleSetView
import com.syravel.weex.net.okgo.HttpRequest
import com.syravel.weex.net.okgo.callback.ObserverCallback
import com.syravel.weex.net.okgo.model.LzyResponse

class SettleSetPresenter(context: Activity, mvpView: SettleSetView) : BasePresenter<SettleSetView>(context, mvpView) {

    /**
     * Holds "-1" until initShopViewState runs; a response handled with that value would set only
     * the common data.
     */
    private var shopType = "-1"

    fun initShopViewState() {
        val loginUser = AppInfos.getLoginUser()
        if (loginUser != null) {
            shopType = loginUser.storeType
            if ("0" == loginUser.storeType) {
                getView().showCommonShopView() // 普通商户账户设置页面
            } else if ("1" == loginUser.storeType || "2" == loginUser.storeType || "3" == loginUser.storeType) {
                getView().showLinkageShopView() // 联名商户账户设置页面
            }
            getShopSettlementInfo()
        }
    }

    // 获取商户信息
    private fun getShopSettlementInfo() {
        val loginUser = AppInfos.getLoginUser()
        if (loginUser != null) {
            val url = Urls.Settlement_Info
            val map = HashMap<String, String>()
            map["storeId"] = loginUser.storeId

            val callback = object : ObserverCallback<SettlementInfo>() {
                override fun onSuccess(t: SettlementInfo?) {
                    // Every non-null result fills the common data; a null result is ignored
                    // without a toast.
                    if (t != null) {
                        getView().setCommonShopData(t)
                    }
                    // Linkage data is set only for storeType "1", while types "2" and "3" also
                    // show the linkage layout.
                    if (shopType == "1") { // 联动店
                        if (t != null) {
                            getView().setLinkageShopData(t)
                        }
                    }
                }

                override fun onError(errorMsg: String) {
                    getView().showToast(errorMsg)
                }
            }
            HttpRequest.getDefault().getRequest(object : TypeToken<LzyResponse<SettlementInfo>>() {

            }.type, mContext, url, map, true, callback)
        }
    }

}
