/*
 * Binds MenDianShopDetail entries into item_shop_manage rows, showing the store name and a tag
 * whose text, background and icon depend on chainType.
 */
package com.syravel.weex.adapter

import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syravel.weex.R
import com.syravel.weex.beans.MenDianShopDetail

class ShopManageAdapter :
        BaseQuickAdapter<MenDianShopDetail, BaseViewHolder>(R.layout.item_shop_manage) {


    override fun convert(helper: BaseViewHolder?, item: MenDianShopDetail?) {

        val mIvLable = helper!!.getView<ImageView>(R.id.iv_lable)
        val mLayoutLable = helper.getView<TextView>(R.id.tv_lable)
        val tv_title = helper.getView<TextView>(R.id.tv_title)
        tv_title.text = item!!.storeName


        // Only chainType "0" gets the self-operated styling. Every other value, including null,
        // gets the partner styling. Both branches set all three views, so recycled rows are fully
        // overwritten.
        if (item.chainType == "0") {
            mLayoutLable.text = "自营"
            mLayoutLable.setBackgroundResource(R.drawable.shape_shop_ziying)
            mIvLable.setImageResource(R.mipmap.lable_ziying)
        } else {
            mLayoutLable.text = "合作"
            mLayoutLable.setBackgroundResource(R.drawable.shape_shop_hezuo)
            mIvLable.setImageResource(R.mipmap.lable_hezuo)
        }
    }

}
