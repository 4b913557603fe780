/*
 * Binds each SettleAccountMainItem into an item_settle_account_main row, showing its title, its
 * content, an optional icon and a bind-state label. The label's text and colour depend on two
 * flags. The list of items is passed in at construction.
 */
package com.syravel.weex.adapter

import android.support.v4.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syravel.weex.R
import com.syravel.weex.beans.SettleAccountMainItem

class SettleAccountMainAdapter(data: List<SettleAccountMainItem>) :
        BaseQuickAdapter<SettleAccountMainItem, BaseViewHolder>(R.layout.item_settle_account_main, data) {

    override fun convert(helper: BaseViewHolder?, item: SettleAccountMainItem?) {

        helper!!.setText(R.id.tv_title, item?.title)
        helper.setText(R.id.tv_content, item?.content)

        item?.icon?.let { helper.setImageResource(R.id.iv_icon, it) }

        // The item must be non-null here. When isShowBind is false the state text is blanked;
        // otherwise isBind chooses grey "bound" text or blue "bind now" text.
        if (item!!.isShowBind) {
            if (item.isBind) {
                helper.setTextColor(R.id.tv_bind_state, ContextCompat.getColor(mContext, R.color.color_666))
                helper.setText(R.id.tv_bind_state, "已绑定")

            } else {
                helper.setTextColor(R.id.tv_bind_state, ContextCompat.getColor(mContext, R.color.blue_369))

                helper.setText(R.id.tv_bind_state, "立即绑定")
            }
        } else {
            helper.setText(R.id.tv_bind_state, "")
        }

    }

}
