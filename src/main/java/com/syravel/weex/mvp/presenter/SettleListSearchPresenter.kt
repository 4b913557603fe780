/*
 * Backs the settlement search screen. getIntent turns the "is_settle" extra into attr, and
 * setQuery stores the typed order number and restarts the list from page 0. getList queries the
 * same store-specific list endpoint as the main settlement list, with the same paging rules, but
 * shows no summary totals. Nothing in this class assigns startDate, endDate or mobile, so unless
 * set from outside they stay empty and are left out of the query.
 */
package com.syravel.weex.mvp.presenter

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import com.google.gson.reflect.TypeToken
import com.syravel.baselibrary.mvp.BasePresenter
import com.syravel.weex.beans.ConsumeResult
import com.syravel.weex.config.AppInfos
import com.syravel.weex.config.Urls
import com.syravel.weex.mvp.view.SettleListSearchView
import com.syravel.weex.net.okgo.HttpRequest
import com.syravel.weex.net.okgo.callback.ObserverCallback
import com.syravel.weex.net.okgo.model.LzyResponse

class SettleListSearchPresenter(context: Activity, mvpView: SettleListSearchView) : BasePresenter<SettleListSearchView>(context, mvpView) {

    var isSettle = false

    var page = 0
    var startDate = ""
    var endDate = ""
    var attr = "" // 0-可结算单子 1-已结算单子
    var orderSn = ""
    var mobile = ""

    fun getIntent(intent: Intent?) {
        // An absent Intent or a missing extra falls back to false, which selects attr "0".
        if (intent != null) {
            isSettle = intent.getBooleanExtra("is_settle", false)
        }
        if (isSettle) {
            attr = "1"
        } else {
            attr = "0"
        }
    }

    /**
     * getIntent must run before this call; while attr is still empty the request is skipped and
     * the not-logged-in toast is shown.
     */
    fun getList(isRefresh: Boolean, isDialog: Boolean) {
        val loginUser = AppInfos.getLoginUser()
        if (loginUser != null && !TextUtils.isEmpty(attr)) {
            if (isRefresh) {
                page = 0
            }
            val url = Urls.Can_Compute_List + loginUser.storeId
            val map = HashMap<String, String>()
            map["pg"] = page.toString()
            if (!TextUtils.isEmpty(startDate)) {
                map["startDate"] = startDate
            }
            if (!TextUtils.isEmpty(endDate)) {
                map["endDate"] = endDate
            }
            if (!TextUtils.isEmpty(attr)) {
                map["attr"] = attr
            }
            if (!TextUtils.isEmpty(orderSn)) {
                map["orderSn"] = orderSn
            }
            if (!TextUtils.isEmpty(mobile)) {
                map["mobile"] = mobile
            }

            val callback = object : ObserverCallback<ConsumeResult>() {
                override fun onSuccess(t: ConsumeResult?) {
                    getView().setRefreshComplete(isRefresh)
                    if (t != null && t.consumelist != null && t.consumelist.size != 0) {
                        getView().setListData(t.consumelist, isRefresh)
                        getView().setRefreshLayoutEnable(false, true)
                        // The cursor advances only when rows arrive, so the next load-more asks
                        // for the following page; an empty page leaves the cursor where it was.
                        page++
                    } else {
                        getView().setRefreshLayoutEnable(false, false)
                        // On refresh the list is replaced with an empty one, so results from an
                        // earlier query do not stay on screen.
                        if (isRefresh) {
                            getView().showToast("暂无数据")
                            getView().setEmptyView()
                            getView().setListData(ArrayList(), isRefresh)
                        } else {
                            getView().showToast("没有更多数据了")
                        }
                    }
                }

                override fun onError(errorMsg: String) {
                    getView().setRefreshComplete(isRefresh)
                    getView().showToast(errorMsg)
                }
            }
            HttpRequest.getDefault().getRequest(object : TypeToken<LzyResponse<ConsumeResult>>() {

            }.type, mContext, url, map, isDialog, callback)

        } else {
            getView().showToast("当前用户未登录")
            getView().setRefreshComplete(isRefresh)
        }
    }

    /**
     * A null query is ignored, while an empty string clears orderSn and reloads without that
     * filter. Each non-null query replaces the previous one rather than narrowing it.
     */
    fun setQuery(query: String?) {
        query?.apply {
            orderSn = this
            getList(true, true)
        }
    }
}
