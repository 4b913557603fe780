/*
 * Pages through the child stores of the logged-in user's store, and opens the settings and search
 * screens. getData must run before getShopList; otherwise storeid stays empty and the URL ends
 * without an id. page holds the next pageIndex to request. A refresh resets it to 0, and each
 * non-empty response adds one, so load-more calls carry on from there.
 */
package com.syravel.weex.mvp.presenter

import android.app.Activity
import android.content.Intent
import com.google.gson.reflect.TypeToken
import com.syravel.baselibrary.mvp.BasePresenter
import com.syravel.weex.beans.BasePage
import com.syravel.weex.beans.MenDianShopDetail
import com.syravel.weex.config.AppInfos
import com.syravel.weex.config.Urls
import com.syravel.weex.mvp.view.ShopManageView
import com.syravel.weex.net.okgo.HttpRequest
import com.syravel.weex.net.okgo.callback.ObserverCallback
import com.syravel.weex.net.okgo.model.LzyResponse
import com.syravel.weex.ui.shopManage.ShopManageSearchActivity
import com.syravel.weex.ui.shopManage.ShopManageSetActivity

class ShopManagePresenter(context: Activity, mvpView: ShopManageView) : BasePresenter<ShopManageView>(context, mvpView) {
    /**
     * A zero-based index sent as pageIndex; it only moves forward after a non-empty page.
     */
    var page = 0
    var storeid = ""//父级id
    var pageSize = 15


    /**
     * When nobody is logged in, storeid keeps its previous value.
     */
    fun getData() {
        val loginUser = AppInfos.getLoginUser()
        if (loginUser != null) {
            storeid = loginUser.storeId
        }
    }

    /**
     * 获取 子级门店 列表
     */
    fun getShopList(isRefresh: Boolean, isDialog: Boolean) {
        if (isRefresh) {
            page = 0
        }
        // The parent id goes in the path, while the paging values go in the query params.
        val url = Urls.Select_By_Parentid + storeid
        val params = HashMap<String, String>()
        params["pageIndex"] = page.toString()
        params["pageSize"] = pageSize.toString()
        val callBack = object : ObserverCallback<BasePage<MenDianShopDetail>>() {
            override fun onSuccess(data: BasePage<MenDianShopDetail>?) {
                view.setRefreshComplete(isRefresh)
                // A missing or empty page turns off load-more. On a refresh it also clears the
                // list and shows the empty view; on a load-more it only toasts. Example: a refresh
                // returns 15 items and page becomes 1; a following empty load-more leaves page at
                // 1.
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
                    // The second flag is true only after a non-empty page.
                    view.setRefreshLayoutEnable(false, true)
                    page++
                }
            }

            // page is left unchanged, so a retry asks for the same index again.
            override fun onError(errorMsg: String?) {
                view.setRefreshComplete(isRefresh)
                view.showToast(errorMsg)
            }
        }
        HttpRequest.getDefault().getRequest(ShopListTypeToken().type, mContext, url, params, isDialog, callBack)
    }

    /**
     * Item 设置 门店参数 点击
     */
    fun onItemSetClick(data: MenDianShopDetail) {
        // The store id, seller id and seller name go to ShopManageSetActivity as extras.
        val intent = Intent(mContext, ShopManageSetActivity::class.java)
        intent.putExtra("id", data.storeId)
        intent.putExtra("sellerId", data.sellerId)
        intent.putExtra("shop_account", data.sellerName)
        mContext.startActivity(intent)
    }

    fun goManagerSearch() {
        val intent = Intent(mContext, ShopManageSearchActivity::class.java)
        // ShopManageSearchPresenter.getIntent reads this "id" as its parent store id.
        intent.putExtra("id", storeid)

        mContext.startActivity(intent)
    }

    private class ShopListTypeToken : TypeToken<LzyResponse<BasePage<MenDianShopDetail>>>()

}
