/*
 * Shows the logged-in user's home menu as a two-column grid and opens a screen for each tapped
 * entry. initView finds the RecyclerView and turns off its nested scrolling. processLogic then
 * refills the shared list from HomeModel according to the user's storeType and passes it to
 * providerShopItems, which builds the adapter and its click handler. A tap goes to onItemClick,
 * which maps the entry's type to an activity. initView must set recycle_view before processLogic
 * reaches providerShopItems, or the lateinit read throws.
 */
package com.syravel.weex.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syravel.baselibrary.ui.BaseFragment
import com.syravel.weex.R
import com.syravel.weex.adapter.ShopHomeAdapter
import com.syravel.weex.beans.ShopHomeItem
import com.syravel.weex.config.AppInfos
import com.syravel.weex.mvp.model.HomeModel
import com.syravel.weex.ui.activity.OrdersManageActivity
import com.syravel.weex.ui.activity.VerificationRecordActivity
import com.syravel.weex.ui.settleAccount.SettleAccountMainActivity
import com.syravel.weex.ui.shopManage.ShopManageActivity
import com.syravel.weex.ui.shopSetting.ShopSettingActivity
import com.syravel.weex.ui.shopSetting.StoreSettingActivity

class HomeCommonFragment : BaseFragment() {

    /**
     * Set only in initView, and reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var recycle_view: RecyclerView
    /**
     * Filled anew by each processLogic run, which comes with each new view.
     */
    private val list = ArrayList<ShopHomeItem>()


    companion object {
        // Attaches an empty Bundle, so the fragment is created with no parameters to read back.
        fun newInstance(): HomeCommonFragment {
            val args =  Bundle()
            val fragment = HomeCommonFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home_common
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        recycle_view = view!!.findViewById(R.id.recycle_view)
        recycle_view.isFocusableInTouchMode = false
        recycle_view.requestFocus()
        // With nested scrolling off, the grid does not hand nested scroll events to a scrolling
        // parent.
        recycle_view.isNestedScrollingEnabled = false
    }
    override fun processLogic() {
        val user = AppInfos.getLoginUser()
        // With no login user the list is not touched and no adapter is set, so the grid shows
        // nothing.
        if (user != null) {
            // Clearing first stops a repeated run from appending a second copy of every entry.
            list.clear()
            // storeType is matched as a string, and "2" and "3" both load the same HeZuo entries.
            // Any other value leaves the list empty, yet an empty adapter is still installed.
            when (user.storeType) {
                "0" -> {
                    list.addAll(HomeModel.providerCommonShopItems())
                }
                "1" -> {
                    list.addAll(HomeModel.providerLinkageAdminShopItems())
                }
                "2" -> {
                    list.addAll(HomeModel.providerLinkageHeZuoShopItems())
                }
                "3" -> {
                    list.addAll(HomeModel.providerLinkageHeZuoShopItems())
                }
            }
            providerShopItems(list)
        }
    }

    override fun initPresenter() {

    }

    private fun providerShopItems(list: ArrayList<ShopHomeItem>) {

        // Each call installs a new adapter and layout manager, replacing any set by an earlier
        // run.
        val adapter = ShopHomeAdapter(list)
        adapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, i: Int) {
                // The type check guards the cast, so an entry that is not a ShopHomeItem is
                // ignored; a null adapter throws at the !!.
                if (adapter!!.data[i] is ShopHomeItem){
                    val item = adapter.data[i] as ShopHomeItem
                    onItemClick(item)
                }
            }
        }
        // A span count of 2 puts two entries on each row, so five entries fill three rows.
        recycle_view.layoutManager = GridLayoutManager(activity, 2)
        recycle_view.adapter = adapter
    }
    private fun onItemClick(item: ShopHomeItem) {
        // A type without a branch here does nothing. Each branch starts its activity with no
        // extras.
        when (item.type) {
            ShopHomeItem.Type.SHOPS_MANAGE -> startActivity(Intent(activity,ShopManageActivity::class.java))
            ShopHomeItem.Type.ORDER_MANAGE -> startActivity(Intent(activity,OrdersManageActivity::class.java))
            ShopHomeItem.Type.SETTLE_RECORD -> startActivity(Intent(activity,VerificationRecordActivity::class.java))
            ShopHomeItem.Type.SETTLE_MANAGE -> startActivity(Intent(activity,SettleAccountMainActivity::class.java))
            ShopHomeItem.Type.SHOP_SET -> startActivity(Intent(activity,ShopSettingActivity::class.java))
            ShopHomeItem.Type.STORE_SET -> startActivity(Intent(activity,StoreSettingActivity::class.java))
        }

    }




}
