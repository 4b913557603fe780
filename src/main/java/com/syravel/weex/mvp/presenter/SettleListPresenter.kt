/*
 * Drives the settlement order list for either settled or unsettled orders, chosen by the
 * "is_settle" extra. getIntent must run first: it sets attr to "1" or "0" and a default date
 * range. initHeadView then shapes the header, and getList fetches pages from a store-specific URL
 * using the current filters. The filters and the page cursor are fields shared by getList and its
 * callbacks, so setDate and any refresh reset paging before fetching again. goSearch hands only
 * the settled flag to the search screen.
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
import com.syravel.weex.mvp.view.SettleListView
import com.syravel.weex.net.okgo.HttpRequest
import com.syravel.weex.net.okgo.callback.ObserverCallback
import com.syravel.weex.net.okgo.model.LzyResponse
import com.syravel.weex.ui.settleAccount.SettleListSearchActivity
import com.syravel.weex.utils.TimeCalcUtil

class SettleListPresenter(context: Activity, mvpView: SettleListView) : BasePresenter<SettleListView>(context, mvpView) {

    var isSettle = false

    /**
     * Zero-based page cursor sent as "pg", reset on refresh and advanced only after a page with
     * rows. Example: a refresh sends pg=0 and gets rows, so page becomes 1; the next load-more
     * sends pg=1; if that comes back empty, page stays 1.
     */
    var page = 0
    var startDate = ""
    var endDate = ""
    var attr = "" // 0-可结算单子 1-已结算单子
    var orderSn = ""
    var mobile = ""
    var title = ""

    fun getIntent(intent: Intent?) {
        if (intent != null) {
            isSettle = intent.getBooleanExtra("is_settle", false)
            title = intent.getStringExtra("title") ?: ""
        }
        if (isSettle) {
            attr = "1"
        } else {
            attr = "0"
        }
        // The default window comes from TimeCalcUtil.getNowFrontTime(30) and getNowDateString(),
        // and is pushed to the view so the shown dates match the first query.
        startDate = TimeCalcUtil.getNowFrontTime(30)
        endDate = TimeCalcUtil.getNowDateString()
        getView().initDate(startDate, endDate)
    }

    fun initHeadView() {
        if (isSettle) {
            getView().setSettleView()
            // A custom title applies only to the settled view; the unsettled view keeps its fixed
            // title.
            if (TextUtils.isEmpty(title)) {
                getView().setTitleText("累计结算")
            } else {
                getView().setTitleText(title)
            }
        } else {
            getView().setTitleText("未结算")
            getView().setUnSettleView()
        }
    }

    fun getList(isRefresh: Boolean, isDialog: Boolean) {
        val loginUser = AppInfos.getLoginUser()
        // An empty attr, meaning getIntent has not run, lands in the same else branch as a missing
        // user.
        if (loginUser != null && !TextUtils.isEmpty(attr)) {
            if (isRefresh) {
                page = 0
            }
            val url = Urls.Can_Compute_List + loginUser.storeId
            val map = HashMap<String, String>()
            map["pg"] = page.toString()
            // Empty filters are left out of the query rather than sent as blank parameters.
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
                    // The refresh indicator is stopped before any branching, on success and on
                    // error alike.
                    getView().setRefreshComplete(isRefresh)
                    if (t != null && t.consumelist != null && t.consumelist.size != 0) {
                        getView().setListData(t.consumelist, isRefresh)
                        getView().setRefreshLayoutEnable(false, true)
                        page++
                    } else {
                        getView().setRefreshLayoutEnable(false, false)
                        if (isRefresh) {
                            getView().showToast("暂无数据")
                            getView().setEmptyView()
                            getView().setListData(ArrayList(), isRefresh)
                        } else {
                            getView().showToast("没有更多数据了")
                        }
                    }

                    // Summary figures update only on refresh, so loading later pages leaves the
                    // header totals unchanged.
                    if (isRefresh && t != null) {
                        if (isSettle) {
                            getView().setSettleData(t.balanceMoney, t.totalMoney, t.totalCount, t.validMoney, t.validCount, t.inValidMoney, t.inValidCount)
                        } else {
                            getView().setUnSettleData(t.totalMoney, t.totalCount, t.errorMoney, t.errorCount)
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
     * Returns only when both dates are empty. If just one is null it is stored as "" and left out
     * of the next query. The list then restarts from page 0 with a dialog.
     */
    fun setDate(startDate: String?, endDate: String?) {
        if (TextUtils.isEmpty(startDate) && TextUtils.isEmpty(endDate)) {
            return
        }
        this.startDate = startDate ?: ""
        this.endDate = endDate ?: ""
        getList(true, true)
    }

    /**
     * Only is_settle is passed, so the search screen starts without this screen's title or date
     * range.
     */
    fun goSearch() {
        val intent = Intent(mContext, SettleListSearchActivity::class.java)
        intent.putExtra("is_settle", isSettle)
        mContext.startActivity(intent)
    }
}
