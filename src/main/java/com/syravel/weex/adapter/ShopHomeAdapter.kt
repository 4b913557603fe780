/*
 * Binds ShopHomeItem entries into item_shop_home cells, setting the icon, title and content and
 * adjusting two sets of margins on each bind. Pixel sizes for the outer margins are converted from
 * dp lazily and kept in fields across binds.
 */
package com.syravel.weex.adapter

import android.support.v7.widget.RecyclerView
import android.widget.FrameLayout
import android.widget.LinearLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syravel.baselibrary.utils.ScreenUtils
import com.syravel.weex.R
import com.syravel.weex.beans.ShopHomeItem
import com.syravel.weex.utils.Tools

class ShopHomeAdapter(data: List<ShopHomeItem>) :
        BaseQuickAdapter<ShopHomeItem, BaseViewHolder>(
                R.layout.item_shop_home, data) {
    var dp_75: Int = 0
    var dp_5: Int = 0
    var dp_15: Int = 0

    override fun convert(helper: BaseViewHolder?, item: ShopHomeItem?) {

        val mFrameLayout = helper!!.getView<FrameLayout>(R.id.fl_layout)
        val mLayoutText = helper.getView<LinearLayout>(R.id.ll_text)


        // The text block is indented by a fifth of the screen width, for example 216px on a screen
        // 1080px wide. Its bottom margin of 5 is in raw pixels.
        val widthFrameLayout: Float = ScreenUtils.getScreenWidth(mContext) * 0.2f

        val mLp = mLayoutText.getLayoutParams() as FrameLayout.LayoutParams //取文字布局当前的布局参数
        mLp.setMargins(widthFrameLayout.toInt(), 0, 0, 5)

        // Pixel sizes are computed on first bind and cached; zero means not yet computed.
        if (dp_75 == 0) {
            dp_75 = Tools.dip2px(mContext, 7.5f)
        }
        if (dp_5 == 0) {
            dp_5 = Tools.dip2px(mContext, 5f)
        }
        if (dp_15 == 0) {
            dp_15 = Tools.dip2px(mContext, 15f)
        }

        val mParams = mFrameLayout.layoutParams as RecyclerView.LayoutParams

        // Even positions get the 7.5dp gap on the left and odd positions get it on the right, so
        // alternating cells mirror each other.
        if (helper.adapterPosition % 2 == 0) {
            mParams.setMargins(dp_75, dp_5, 0, dp_15)
        } else {
            mParams.setMargins(0, dp_5, dp_75, dp_15)
        }

        helper.setImageResource(R.id.iv_icon, item!!.icon)
        helper.setText(R.id.tv_title, item.title)
        helper.setText(R.id.tv_content, item.content)
    }

}
