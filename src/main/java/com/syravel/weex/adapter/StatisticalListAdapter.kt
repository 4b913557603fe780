/*
 * Binds StatisticalListResult rows with one of two layouts chosen at construction. convert checks
 * mLayoutResId on each bind and routes the row to the matching binder. Both binders show the store
 * name, a chain-type tag and the count, and the item_statisical_4 variant also shows the money
 * total.
 */
package com.syravel.weex.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syravel.weex.R
import com.syravel.weex.beans.StatisticalListResult

/**
 * 销售整合统计
 */
class StatisticalListAdapter(layoutResId: Int) : BaseQuickAdapter<StatisticalListResult, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder?, item: StatisticalListResult?) {
        // Any other layout id passed to the constructor leaves the row unbound. Both helper and
        // item must be non-null here.
        if (mLayoutResId == R.layout.item_statisical_3) {
            initConvert3(helper!!, item!!)
        } else if (mLayoutResId == R.layout.item_statisical_4) {
            initConvert4(helper!!, item!!)
        }

    }

    private fun initConvert3(helper: BaseViewHolder, item: StatisticalListResult) {
        val tv_name = helper.getView<TextView>(R.id.tv_name)
        val tv_type = helper.getView<TextView>(R.id.tv_type)
        val tv_count = helper.getView<TextView>(R.id.tv_count)
        tv_name.text = item.storeName
        // chainType "0" shows the self-operated tag; any other value, null included, shows the
        // partner tag.
        tv_type.text = if (item.chainType == "0") "自营" else "合作"
        tv_count.text = item.censusCount
    }

    private fun initConvert4(helper: BaseViewHolder, item: StatisticalListResult) {

        val tv_name = helper.getView<TextView>(R.id.tv_name)
        val tv_type = helper.getView<TextView>(R.id.tv_type)
        val tv_count = helper.getView<TextView>(R.id.tv_count)
        val tv_price = helper.getView<TextView>(R.id.tv_price)
        tv_name.text = item.storeName
        tv_type.text = if (item.chainType == "0") "自营" else "合作"
        tv_count.text = item.censusCount
        tv_price.text = item.censusMoney
    }

}
