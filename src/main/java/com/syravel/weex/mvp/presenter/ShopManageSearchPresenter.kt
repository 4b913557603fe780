/*
 * Does the same child-store paging as ShopManagePresenter, with two differences: results are
 * filtered by storeName, and the parent store id comes from the launching intent. getIntent must
 * run first; with an empty id, getShopList only ends the refresh and shows a toast. setSearch
 * changes the filter and restarts from page 0 with the dialog flag set. Repeating the current
 * query does nothing. page works as before: a refresh resets it to 0 and each non-empty result
 * adds one.
 */
package com.syravel.weex.mvp.presenter

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import com.google.gson.reflect.TypeToken
import com.syravel.baselibrary.mvp.BasePresenter
import com.syravel.weex.beans.BasePage
import com.syravel.weex.beans.MenDianShopDetail
import com.syravel.weex.config.Urls
import com.syravel.weex.mvp.view.ShopManageSearchView
import com.syravel.weex.net.okgo.HttpRequest
import com.syravel.weex.net.okgo.callback.ObserverCallback
import com.syravel.weex.net.okgo.model.LzyResponse
import com.syravel.weex.ui.shopManage.ShopManageSetActivity

class ShopManageSearchPresenter(context: Activity, mvpView: ShopManageSearchView) : BasePresenter<ShopManageSearchView>(context, mvpView) {
    var page = 0
    /**
     * Stays empty if the intent is null or has no "id" extra.
     */
    var storeId = ""//父级id
    var storeName = ""

    var pageSize = 15

    /**
     * 界面传值 父级门店id
     */
    fun getIntent(intent: Intent?) {
        if (intent != null) {
            storeId = intent.getStringExtra("id")?:""
        }
    }

    /**
     * 获取 子级门店 列表
     */
    fun getShopList(isRefresh: Boolean, isDialog: Boolean) {

        // Ending the refresh before returning means the refresh indicator is not left running when
        // no request is sent.
        if (TextUtils.isEmpty(storeId)){
            view.setRefreshComplete(isRefresh)
            view.showToast("店铺id 为空")
            return
        }
        if (isRefresh) {
            page = 0
        }
        val url = Urls.Select_By_Parentid + storeId
        val params = HashMap<String, String>()
        // storeName starts empty, so an empty filter is sent until a search sets it.
        params["storeName"] = storeName
        params["pageIndex"] = page.toString()
        params["pageSize"] = pageSize.toString()
        val callBack = object : ObserverCallback<BasePage<MenDianShopDetail>>() {
            override fun onSuccess(data: BasePage<MenDianShopDetail>?) {
                view.setRefreshComplete(isRefresh)
                // An empty refresh clears the list and shows the empty view; an empty load-more
                // only toasts. Either way load-more is turned off.
                if (data?.content == null || data.content.size == 0) {
                    view.setRefreshLayoutEnable(false, false)
                    if (isRefresh) {
                        view.showToast("暂无数据")
                        view.setEmptyView()
                        view.setListData(arrayListOf(), isRefresh)
                    } else {
                        view.showToast("没有更多数据了")
                    }
                } else {
                    view.setListData(data.content, isRefresh)
                    view.setRefreshLayoutEnable(false, true)
                    // Example: a search returns 15 rows, so page becomes 1 and the next load-more
                    // requests pageIndex 1.
                    page++
                }
            }

            // A failure leaves page unchanged, so a retry requests the same index.
            override fun onError(errorMsg: String?) {
                view.setRefreshComplete(isRefresh)
                view.showToast(errorMsg)
            }
        }
        HttpRequest.getDefault().getRequest(ShopListTypeToken().type, mContext, url, params, isDialog, callBack)
    }

    /**
     * 搜索店铺
     */
    fun setSearch( query: String) {
        // Submitting the same text twice fetches only once, and an empty query before any search
        // matches the initial "" and sends nothing.
        if (query == storeName) {
            return
        }
        storeName = query
        // A new query always restarts from page 0 and replaces the list.
        getShopList(true, true)
    }

    /**
     * Item 设置 门店参数 点击
     */
    fun onItemSetClick(data: MenDianShopDetail) {
        // Passes the same extras as ShopManagePresenter.onItemSetClick, so the settings screen
        // gets the same keys from either list.
        val intent = Intent(mContext, ShopManageSetActivity::class.java)
        intent.putExtra("id", data.storeId)
        intent.putExtra("sellerId", data.sellerId)
        intent.putExtra("shop_account", data.sellerName)
        mContext.startActivity(intent)
    }

    private class ShopListTypeToken : TypeToken<LzyResponse<BasePage<MenDianShopDetail>>>()

}
