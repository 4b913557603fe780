/*
 * Drives the settlement-account main screen. It chooses which menu items to show from the login
 * user's storeType, loads bind status and settlement statistics from the server, and opens the
 * matching activity when an item is tapped. initItems first shows the list with unbound flags and
 * then calls querySettlementBindInfo. That call's success stores the result in userInfo and
 * rebuilds the same list with the real flags. Bank and WeChat taps work only after that, because
 * onItemClick reads their details from userInfo.
 */
package com.syravel.weex.mvp.presenter

import android.app.Activity
import android.content.Intent

import com.google.gson.reflect.TypeToken
import com.syravel.baselibrary.mvp.BasePresenter
import com.syravel.weex.R
import com.syravel.weex.beans.SettleAccountMainItem
import com.syravel.weex.beans.SettleMainInfos
import com.syravel.weex.beans.SettlementBindInfo
import com.syravel.weex.config.AppInfos
import com.syravel.weex.config.Urls
import com.syravel.weex.mvp.view.SettleAccountMainView
import com.syravel.weex.net.okgo.HttpRequest
import com.syravel.weex.net.okgo.callback.ObserverCallback
import com.syravel.weex.net.okgo.model.LzyResponse
import com.syravel.weex.ui.settleAccount.SettleBankAccountActivity
import com.syravel.weex.ui.settleAccount.SettleListActivity
import com.syravel.weex.ui.settleAccount.SettleSetActivity
import com.syravel.weex.ui.settleAccount.SettleWeChatAccountActivity

/**
 *
 * description：结算账户主界面
 */
class SettleAccountPresenter(context: Activity?, mvpView: SettleAccountMainView?) : BasePresenter<SettleAccountMainView>(context, mvpView) {

    /**
     * Last result of querySettlementBindInfo. It is null before the first success and is set back
     * to null if a success carries no data.
     */
    private var userInfo: SettlementBindInfo? = null

    fun initItems() {
        var user = AppInfos.getLoginUser();

        // With no login user a toast is shown, and neither the list nor the query is made.
        if (user == null) {
            view.showToast("当前用户未登录")
            return
        }

        // storeType is compared as text, so "0" matches but "00" or null does not. A value outside
        // "0" to "3" shows no items and never calls setHeZuoShopsView, yet the query below still
        // runs.
        if ("" + 0 == user.storeType) {

            view.setHeZuoShopsView(true)
            // Both flags start false here; the real values arrive with the query's success.
            view.providerItems(providerCommonShopView(false, false))
        } else if ("" + 1 == user.storeType) {

            view.setHeZuoShopsView(false)
            view.providerItems(providerCommonLianSuoShopView())
        } else if ("" + 2 == user.storeType) {

            view.setHeZuoShopsView(true)
            view.providerItems(providerZiYingShopView())
        } else if ("" + 3 == user.storeType) {

            view.setHeZuoShopsView(true)
            view.providerItems(providerCommonShopView(false, false))
        }

        // Runs after the first list is set, so its success replaces that list.
        querySettlementBindInfo()
    }

    fun onItemClick(item: SettleAccountMainItem) {
        var intent: Intent;
        // Any other item type falls into the empty else branch and does nothing.
        when (item.getType()) {
            SettleAccountMainItem.Type.SettleDetail -> {
                goSettleList();
                //结算详情
            }

            SettleAccountMainItem.Type.BankSettleAccount -> {

                // Without loaded bind info the tap is ignored. The extras come from the last query
                // result.
                if (userInfo != null) {
                    intent = Intent(mContext, SettleBankAccountActivity::class.java)
                    intent.putExtra("bankAccountName", userInfo!!.bankAccountName)
                    intent.putExtra("bankAccountNumber", userInfo!!.bankAccountNumber)
                    intent.putExtra("bankName", userInfo!!.bankName)
                    mContext.startActivity(intent)
                }

            }
            SettleAccountMainItem.Type.WeChatSettleAccount -> {
                // the bind info is only available once querySettlementBindInfo has succeeded
                if (userInfo != null) {
                    intent = Intent(mContext, SettleWeChatAccountActivity::class.java)

                    intent.putExtra("is_bind_wechat", userInfo!!.isBindWechat)
                    intent.putExtra("nick_name", userInfo!!.wechatNickName)
                    intent.putExtra("real_name", userInfo!!.wechatRealName)
                    mContext.startActivity(intent)
                }

            }
            SettleAccountMainItem.Type.SettleSet -> {
                mContext.startActivity(Intent(mContext, SettleSetActivity::class.java))
            }
            else -> {

            }
        }
    }


    /**
     * Four items: detail, bank, WeChat and settings. Only the bank and WeChat items set
     * isShowBind, and their isBind comes from the arguments.
     */
    private fun providerCommonShopView(isBindBank: Boolean, isBindWeChat: Boolean): ArrayList<SettleAccountMainItem> {
        val list = ArrayList<SettleAccountMainItem>();
        list.add(SettleAccountMainItem("结算明细", "用于查询已结算金额的历史明细", R.mipmap.ic_settle_detail, SettleAccountMainItem.Type.SettleDetail))
        list.add(SettleAccountMainItem("银行结算账户", "用于接收以银行转账方式的结算资金", R.mipmap.ic_settle_bank, SettleAccountMainItem.Type.BankSettleAccount).apply { isShowBind = true; isBind = isBindBank })
        list.add(SettleAccountMainItem("微信结算账户", "用于接收以微信转账方式的结算资金", R.mipmap.ic_settle_wechat, SettleAccountMainItem.Type.WeChatSettleAccount).apply { isShowBind = true; isBind = isBindWeChat })
        list.add(SettleAccountMainItem("结算设置", "设置转账方式", R.mipmap.ic_settle_set, SettleAccountMainItem.Type.SettleSet))
        return list
    }

    /**
     * The common list without the WeChat item. The bank item sets no bind state, so bind info does
     * not change this list.
     */
    private fun providerZiYingShopView(): ArrayList<SettleAccountMainItem> {
        val list = ArrayList<SettleAccountMainItem>();
        list.add(SettleAccountMainItem("结算明细", "用于查询已结算金额的历史明细", R.mipmap.ic_settle_detail, SettleAccountMainItem.Type.SettleDetail))
        list.add(SettleAccountMainItem("银行结算账户", "用于接收以银行转账方式的结算资金", R.mipmap.ic_settle_bank, SettleAccountMainItem.Type.BankSettleAccount))
        list.add(SettleAccountMainItem("结算设置", "设置转账方式", R.mipmap.ic_settle_set, SettleAccountMainItem.Type.SettleSet))
        return list
    }

    /**
     * Two items with no detail entry; nothing here depends on bind info.
     */
    private fun providerCommonLianSuoShopView(): ArrayList<SettleAccountMainItem> {
        val list = ArrayList<SettleAccountMainItem>();
        list.add(SettleAccountMainItem("银行结算账户", "用于接收以银行转账方式的结算资金", R.mipmap.ic_settle_bank, SettleAccountMainItem.Type.BankSettleAccount))
        list.add(SettleAccountMainItem("结算设置", "设置各类型门店结算方式和转账方式", R.mipmap.ic_settle_set, SettleAccountMainItem.Type.SettleSet))
        return list
    }

    fun querySettlementBindInfo() {
        var url = Urls.Settlement_Bind_Info
        var user = AppInfos.getLoginUser();
        if (user == null) {
            view.showToast("当前用户未登录")
            return
        }
        // storeId and sellerId of the current login user are sent as the request map.
        val map = HashMap<String, String>()
        map.put("storeId", user.storeId)
        map.put("sellerId", user.sellerId)

        val observerCallback = object : ObserverCallback<SettlementBindInfo>() {
            override fun onSuccess(data: SettlementBindInfo?) {

                // Stored before the list is rebuilt so that later taps use this result. Null data
                // keeps both flags false.
                userInfo = data
                var isBindBank = false
                var isBindWeChat = false
                if (userInfo != null) {
                    isBindBank = userInfo!!.isBindBank
                    isBindWeChat = userInfo!!.isBindWechat
                }

                // Uses the user read when the query started. Only types "0" and "3" receive the
                // flags, since the other lists ignore them.
                if ("" + 0 == user.storeType) {
                    view.providerItems(providerCommonShopView(isBindBank, isBindWeChat))
                } else if ("" + 1 == user.storeType) {
                    view.providerItems(providerCommonLianSuoShopView())
                } else if ("" + 2 == user.storeType) {
                    view.providerItems(providerZiYingShopView())
                } else if ("" + 3 == user.storeType) {
                    view.providerItems(providerCommonShopView(isBindBank, isBindWeChat))
                }
            }

            // The list from initItems stays as it was, and userInfo keeps its previous value.
            override fun onError(errorMsg: String?) {
                view.showToast(errorMsg)

            }

        }

        val type = object : TypeToken<LzyResponse<SettlementBindInfo>>() {

        }.getType()



        HttpRequest.getDefault().getRequest(type, mContext, url, map, true, observerCallback)


    }

    fun getSettleMainInfo() {
        var user = AppInfos.getLoginUser();
        if (user == null) {
            view.showToast("当前用户未登录")
            return
        }

        // storeId is written straight into the query text, so storeId "15" ends the URL with
        // "settleStatistics?storeId=15".
        var url = Urls.BASE_URL + "shop/settle/settleStatistics?" + "storeId=" + user.storeId;
        val observerCallback = object : ObserverCallback<SettleMainInfos>() {
            override fun onSuccess(data: SettleMainInfos?) {

                // Null data leaves the view unchanged.
                if (data != null) {
                    view.setSettleMainInfos(data)
                }
            }

            override fun onError(errorMsg: String?) {
                view.showToast(errorMsg)

            }

        }
        val type = object : TypeToken<LzyResponse<SettleMainInfos>>() {

        }.getType()
        HttpRequest.getDefault().getRequest(type, mContext, url, null, true, observerCallback)
    }

    /**
     * Also reached from the SettleDetail item. It opens the list with is_settle true and a title.
     */
    fun goSettleList() {
        var intent: Intent;
        intent = Intent(mContext, SettleListActivity::class.java)
        intent.putExtra("is_settle", true)
        intent.putExtra("title", "结算信息")
        mContext.startActivity(intent)
    }

    /**
     * Sets is_settle false and passes no title extra, so SettleListActivity receives only that
     * flag.
     */
    fun goUnSettleList() {
        var intent: Intent;
        intent = Intent(mContext, SettleListActivity::class.java)
        intent.putExtra("is_settle", false)
        mContext.startActivity(intent)
    }
}
