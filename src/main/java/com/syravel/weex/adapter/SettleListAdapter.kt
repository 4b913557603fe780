/*
 * Binds ConsumeResult.ConsumeBean records into settlement list rows. convert first fills the fixed
 * fields, then maps the string balanceState through getStateTextLable, getStateText and
 * getStateTextColor to get the amount label, the status text and the status colour. An optional
 * reason or result section is hidden first. setOtherText shows it again only for states 2, 3 and
 * 7, and only when the matching text is non-empty.
 */
package com.syravel.weex.adapter

import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syravel.weex.R
import com.syravel.weex.beans.ConsumeResult
import com.syravel.weex.utils.Tools

/**
 * 入账列表
 */

class SettleListAdapter : BaseQuickAdapter<ConsumeResult.ConsumeBean,
        BaseViewHolder>(R.layout.item_settle_list) {
    override fun convert(helper: BaseViewHolder?, item: ConsumeResult.ConsumeBean?) {

        var tv_orderNum = helper!!.getView<TextView>(R.id.tv_orderNum)
        var tv_orderState = helper.getView<TextView>(R.id.tv_orderState)
        var tv_settle_price_lable = helper.getView<TextView>(R.id.tv_settle_price_lable)
        var tv_settle_price = helper.getView<TextView>(R.id.tv_settle_price)
        var tv_settle_id = helper.getView<TextView>(R.id.tv_settle_id)
        var tv_settle_phone = helper.getView<TextView>(R.id.tv_settle_phone)
        var tv_settle_time = helper.getView<TextView>(R.id.tv_settle_time)
        var tv_settle_count = helper.getView<TextView>(R.id.tv_settle_count)
        var tv_update_time = helper.getView<TextView>(R.id.tv_update_time)
        var view_line = helper.getView<View>(R.id.view_line)
        var tv_other_lable = helper.getView<TextView>(R.id.tv_other_lable)
        var tv_other_content = helper.getView<TextView>(R.id.tv_other_content)

        val mReView = helper.getView<RelativeLayout>(R.id.re_view)
        val mParams = mReView.layoutParams as RecyclerView.LayoutParams


        // Only the first row gets an 8dp top gap. Other rows reset the margin to zero because a
        // recycled holder may still carry the first row's margin.
        if (helper.adapterPosition == 0) {
            mParams.setMargins(0, Tools.dip2px(mContext, 8f), 0, 0)
        } else {
            mParams.setMargins(0, 0, 0, 0)

        }


        // The extra section is hidden on every bind so that a recycled row from an error or
        // handled state does not carry its reason into this row.
        view_line.setVisibility(View.GONE)
        tv_other_lable.setVisibility(View.GONE)
        tv_other_content.setVisibility(View.GONE)

        tv_orderNum.setText(item!!.orderSn ?: "")
        tv_settle_price_lable.setText(getStateTextLable(item.balanceState, item.isBalanceAmount))
        tv_orderState.setText(getStateText(item.balanceState))
        tv_orderState.setTextColor(ContextCompat.getColor(mContext, getStateTextColor(item.balanceState)))
        tv_settle_id.setText(item.consumeCode ?: "")
        tv_settle_phone.setText(item.mobile ?: "")
        tv_settle_time.setText(item.consumeTime ?: "")
        tv_settle_count.setText(item.balanceBatch ?: "")
        tv_update_time.setText(item.updateTime ?: "")
        // A null balanceMoney shows as ¥0.00. Any other value is shown as given, with no
        // formatting.
        tv_settle_price.setText("¥${item.balanceMoney ?: "0.00"}")
        tv_other_lable.setText("")



        if (item.balanceState == "3") {//3-异常
            setOtherText(view_line, tv_other_lable, tv_other_content, "异常原因", item.errorReason, R.color.red_ff)

        } else if (item.balanceState == "2") {//2-未过审核
            setOtherText(view_line, tv_other_lable, tv_other_content, "未过原因", item.errorReason, R.color.red_ff)
        } else if (item.balanceState == "7") {//7-已处理
            // For state 7 the result colour follows isBalanceAmount: "1" gives black_3, and
            // anything else, including null, gives red_ff. This matches the label chosen in
            // getStateTextLable.
            if ("1" == item.isBalanceAmount) {//已结算金额
                setOtherText(view_line, tv_other_lable, tv_other_content, "处理结果", item.dealResult, R.color.black_3)
            } else {//无效金额
                setOtherText(view_line, tv_other_lable, tv_other_content, "处理结果", item.dealResult, R.color.red_ff)
            }

        }

    }

    /**
     * Fills and shows the line, label and content views together. With null or empty content it
     * returns before touching them, so they stay hidden from the reset in convert.
     */
    private fun setOtherText(view_line: View, tv: TextView, tv_content: TextView, title: String, content: String?, colorContent: Int) {
        if (TextUtils.isEmpty(content)) {
            return
        }
        tv.setText(title)
        tv_content.setText(content)
        tv_content.setTextColor(ContextCompat.getColor(mContext, colorContent))
        view_line.setVisibility(View.VISIBLE)
        tv.setVisibility(View.VISIBLE)
        tv_content.setVisibility(View.VISIBLE)

    }

    /**
     * 获取订单文字标签
     */

    fun getStateTextLable(state: String?, isBalanceAmount: String?): String {

        // Every state except "4" and "7", including null and unknown values, gives the
        // unsettled-amount label. State "7" splits on isBalanceAmount: for example ("7", "1")
        // gives the settled label and ("7", "0") gives the invalid-amount label.
        return when (state) {
            "0" -> "未结算金额"//未结算
            "1" -> "未结算金额"//已审核
            "2" -> "未结算金额"//未过审核
            "3" -> "未结算金额"//异常
            "4" -> "已结算金额"//已结算
            "5" -> "未结算金额"//纳入结算
            "6" -> "未结算金额"//审核中
            "7" -> if ("1" == isBalanceAmount) {
                "已结算金额"
            } else {
                "无效金额"
            }
            else -> "未结算金额"
        }
    }

    /**
     * 获取订单状态文字
     */

    fun getStateText(state: String?): String {

        // Unknown or null states return an empty string, which leaves the status view blank.
        return when (state) {
            "0" -> "未结算"
            "1" -> "通过审核"
            "2" -> "未过审核"
            "3" -> "异常"
            "4" -> "已结算"
            "5" -> "纳入结算"
            "6" -> "审核中"
            "7" -> "已处理"
            else -> ""
        }
    }

    /**
     * 获取订单状态文字颜色
     */

    fun getStateTextColor(state: String?): Int {

        // Returns a colour resource id, not a resolved colour; convert passes it through
        // ContextCompat.getColor. States "2" and "3" are red, "4" and "5" are black_3, and all
        // others, including null, use this blue.
        val color_normal = R.color.color_blue

        return when (state) {
            "0" -> color_normal
            "1" -> color_normal
            "2" -> R.color.color_red_orderlist
            "3" -> R.color.color_red_orderlist
            "4" -> R.color.black_3
            "5" -> R.color.black_3
            "6" -> color_normal
            "7" -> color_normal
            else -> color_normal
        }
    }
}
