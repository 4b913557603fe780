/*
 * Lists shops that match a search, in the same way as the shop list screen. The search title bar
 * gives each entered text to the presenter's setSearch. Refresh and load-more gestures then go to
 * getShopList. processLogic first hands the launching Intent to the presenter, then wires the
 * refresh layout and the adapter. This screen calls no autoRefresh of its own. Results come back
 * through the same setListData, setRefreshComplete, setRefreshLayoutEnable and setEmptyView
 * callbacks.
 */
package com.syravel.weex.ui.shopManage

import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.gyf.barlibrary.ImmersionBar
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.syravel.baselibrary.ui.BaseActivity
import com.syravel.weex.R
import com.syravel.weex.adapter.ShopManageAdapter
import com.syravel.weex.beans.MenDianShopDetail
import com.syravel.weex.mvp.presenter.ShopManageSearchPresenter
import com.syravel.weex.mvp.view.ShopManageSearchView
import kotlinx.android.synthetic.main.activity_shop_manage_search.*

/**
 * 门店管理搜索
 */
class ShopManageSearchActivity: BaseActivity<ShopManageSearchPresenter>(),ShopManageSearchView {

    // Assigned in processLogic; any view callback that arrives before then throws when it reads
    // this lateinit field.
    lateinit var adapter: ShopManageAdapter
    override fun getLayout(): Int {
        return R.layout.activity_shop_manage_search
    }

    override fun initView() {

        initCommonSearchTitle("请输入门店名称") {

            // it is the text entered in the search bar.
            mPresenter.setSearch(it)
        }
    }

    override fun initState() {
        mImmersionBar = ImmersionBar.with(this)
        mImmersionBar.barColor(R.color.white)
                .statusBarDarkFont(true)
                .keyboardEnable(false)
                .navigationBarEnable(false)
        mImmersionBar.init()
    }

    override fun getPresenter(): ShopManageSearchPresenter {
        return ShopManageSearchPresenter(this,this)
    }

    override fun processLogic() {

        // The Intent reaches the presenter before any list wiring is done.
        mPresenter.getIntent(intent)

        // Load more stays off until the presenter turns it on through
        // setRefreshLayoutEnable(false, true).
        refresh_layout.setEnableLoadMore(false)
        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener{
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // true marks a refresh of the first page and false a load more; the second flag is
                // false for both.
                mPresenter.getShopList(true,false)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                mPresenter.getShopList(false,false)
            }

        })

        recycle_view.layoutManager = LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false)

        adapter = ShopManageAdapter()
        recycle_view.adapter = adapter
        // Only MenDianShopDetail items are sent to onItemSetClick; any other item type is ignored.
        adapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            if(adapter.data[position] is MenDianShopDetail){
                val data = adapter.data[position] as MenDianShopDetail
                mPresenter.onItemSetClick(data)
            }
        }

    }

    // Inflated once on first use, then reused by later setEmptyView calls.
    var emptyView: View? = null
    override fun setEmptyView() {
        if (emptyView == null) {
            emptyView = layoutInflater.inflate(R.layout.empty_view, null)
        }
        adapter.setEmptyView(emptyView)
    }

    // A refresh replaces the data, null included, while a load more appends only a non-null list.
    override fun setListData(list: ArrayList<MenDianShopDetail>?, isRefresh: Boolean) {
        if(isRefresh){
            adapter.setNewData(list)
        }else{
            if (list != null) {
                adapter.addData(list)
            }
        }

    }

    // true switches pull-down refresh and false switches load more.
    override fun setRefreshLayoutEnable(isRefresh: Boolean, enable: Boolean) {
        if(isRefresh){
            refresh_layout.setEnableRefresh(enable)
        }else{
            refresh_layout.setEnableLoadMore(enable)
        }
    }

    override fun setRefreshComplete(isRefresh: Boolean) {
        if(isRefresh){
            refresh_layout.finishRefresh()
        }else{
            refresh_layout.finishLoadMore()
        }
    }
}
