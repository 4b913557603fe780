/*
 * Shows the settlement settings: cycle, transfer method and, for some shops, a settlement rule.
 * processLogic asks the presenter to choose the layout, which is either showCommonShopView or
 * showLinkageShopView, hiding or showing the rule row. The matching set...Data method fills in the
 * text. Separately, the ll_info section is hidden or shown from the logged-in user's storeType.
 */
package com.syravel.weex.ui.settleAccount

import android.view.View

import com.gyf.barlibrary.ImmersionBar
import com.syravel.baselibrary.ui.BaseActivity
import com.syravel.weex.R
import com.syravel.weex.beans.SettlementInfo
import com.syravel.weex.beans.User
import com.syravel.weex.config.AppInfos
import com.syravel.weex.mvp.presenter.SettleSetPresenter
import com.syravel.weex.mvp.view.SettleSetView
import kotlinx.android.synthetic.main.activity_settle_set.*

/**
 *@desc description : 结算设置
 */
class SettleSetActivity : BaseActivity<SettleSetPresenter>(), SettleSetView {

    override fun getPresenter(): SettleSetPresenter {
        return SettleSetPresenter(this, this)
    }

    override fun getLayout(): Int {
        return R.layout.activity_settle_set
    }

    override fun initView() {
        initCommonTitle("结算设置")
    }

    override fun processLogic() {
        // The presenter is asked first; it controls the rule row, while the check below touches
        // only ll_info.
        mPresenter.initShopViewState()
        val loginUser: User? = AppInfos.getLoginUser()
        // With no logged-in user, ll_info keeps whatever visibility the layout gives it.
        if (loginUser != null) {//判断登录用户
            // This is an exact string comparison: only "0" hides the section, and any other value,
            // including null, shows it.
            if (loginUser.storeType == "0")
                ll_info.visibility = View.GONE//ll_info父布局
            else
                ll_info.visibility = View.VISIBLE
        }
    }

    override fun initState() {
        mImmersionBar = ImmersionBar.with(this)
        mImmersionBar.barColor(R.color.white).statusBarDarkFont(true).keyboardEnable(false).navigationBarEnable(false)
        mImmersionBar.init()
    }

    override fun showCommonShopView() {
        // The row and its divider are hidden together, so no stray line remains.
        ll_settle_type.visibility = View.GONE//父布局
        view_line_settle_type.visibility = View.GONE//横条
    }

    override fun showLinkageShopView() {
        ll_settle_type.visibility = View.VISIBLE
        view_line_settle_type.visibility = View.VISIBLE
    }

    override fun setCommonShopData(data: SettlementInfo) {
        // For example, a settlementCycle of 7 shows "7天". A null value is printed by the Kotlin
        // template as "null天".
        tv_settle_time.text = "${data.settlementCycle}天"//结算周期
        // Only "0" and "1" have labels. Any other value, including null, blanks the field.
        when (data.settlementType) {//结算方式
            "0" -> {
                tv_transfer_accounts_type.text = "银行转账方式"//结算方式
            }
            "1" -> {
                tv_transfer_accounts_type.text = "微信转账方式"//结算方式
            }
            else -> {
                tv_transfer_accounts_type.text = ""//结算方式
            }
        }
    }

    override fun setLinkageShopData(data: SettlementInfo) {
        tv_settle_type.text = "所有门店单独结算"
        // Any value other than "0" or "1", including null, falls to the else label.
        when (data.settleRule) {//结算规则
            "0" -> {
                tv_settle_type.text = "所有门店统一结算"
            }
            "1" -> {
                tv_settle_type.text = "所有自营门店统一结算"
            }
            else -> {
                tv_settle_type.text = "所有合作门店单独结算"
            }
        }
    }
}
