/*
 * Shows a pull-to-refresh list of shops that ShopManagePresenter fills. The activity builds a
 * title bar with a search icon, wires the refresh layout and the RecyclerView, then starts a
 * refresh on its own. Pull-down and load-more gestures call getShopList with true or false as the
 * first flag. The presenter answers through setListData, setRefreshComplete,
 * setRefreshLayoutEnable and setEmptyView. All of these use the adapter, which exists only once
 * processLogic has run.
 */
package com.syravel.weex.ui.shopManage

import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.gyf.barlibrary.ImmersionBar
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.syravel.baselibrary.ui.BaseActivity
import com.syravel.weex.R
import com.syravel.weex.adapter.ShopManageAdapter
import com.syravel.weex.beans.MenDianShopDetail
import com.syravel.weex.mvp.presenter.ShopManagePresenter
import com.syravel.weex.mvp.view.ShopManageView
import kotlinx.android.synthetic.main.activity_shop_manage.*

/**
 * 门店管理列表
 */
class ShopManageActivity: BaseActivity<ShopManagePresenter>(),ShopManageView {


    // Assigned in processLogic; because it is lateinit, any read before then throws.
    lateinit var adapter: ShopManageAdapter

    override fun getLayout(): Int {
        return R.layout.activity_shop_manage
    }

    override fun initView() {

        initCommonTitle("门店管理")

        //创建视图
        val stub: ViewStub = findViewById(R.id.view_stub)
        // 设置显示的布局（相当于include，只不过这里是代码）
        stub.layoutResource = R.layout.stub_icon
        // inflate swaps the stub for the root view of stub_icon, and the cast assumes that root is
        // an ImageView.
        val rightImage: ImageView = stub.inflate() as ImageView
        rightImage.setImageResource(R.mipmap.ic_search_black)
        // Tapping the search icon leaves the navigation to the presenter.
        rightImage.setOnClickListener { mPresenter.goManagerSearch() }


    }

    override fun initState() {
        mImmersionBar = ImmersionBar.with(this)
        mImmersionBar.barColor(R.color.white)
                .statusBarDarkFont(true)
                .keyboardEnable(false)
                .navigationBarEnable(false)
        mImmersionBar.init()
    }

    override fun getPresenter(): ShopManagePresenter {
        return ShopManagePresenter(this,this)
    }

    override fun processLogic() {

        mPresenter.getData()

        // Paging starts off and comes on only when the presenter calls
        // setRefreshLayoutEnable(false, true).
        refresh_layout.setEnableLoadMore(false)
        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener{
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // The first flag is true for a pull-down refresh and false for load more; both
                // gestures pass false as the second flag.
                mPresenter.getShopList(true,false)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                mPresenter.getShopList(false,false)
            }

        })

        recycle_view.layoutManager = LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false)

        adapter = ShopManageAdapter()
        recycle_view.adapter = adapter
        // The type check skips any item that is not a MenDianShopDetail, so only shop rows reach
        // onItemSetClick.
        adapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            if(adapter.data[position] is MenDianShopDetail){
                val data = adapter.data[position] as MenDianShopDetail
                mPresenter.onItemSetClick(data)
            }
        }


        // autoRefresh plays the refresh animation and fires onRefresh, which asks the presenter
        // for the first list.
        refresh_layout.autoRefresh()
    }


    // Inflated on the first call and reused after that, so the adapter keeps getting the same
    // view.
    var emptyView: View? = null
    override fun setEmptyView() {
        if (emptyView == null) {
            emptyView = layoutInflater.inflate(R.layout.empty_view, null)
        }
        adapter.setEmptyView(emptyView)
    }

    // A refresh replaces the whole list and passes even a null list to setNewData, while a load
    // more appends and ignores null.
    override fun setListData(list: ArrayList<MenDianShopDetail>?, isRefresh: Boolean) {

        if(isRefresh){
            adapter.setNewData(list)
        }else{
            if (list != null) {
                adapter.addData(list)
            }
        }

    }

    // isRefresh picks the gesture to switch: true for pull-down, false for load more.
    override fun setRefreshLayoutEnable(isRefresh: Boolean, enable: Boolean) {
        if(isRefresh){
            refresh_layout.setEnableRefresh(enable)
        }else{
            refresh_layout.setEnableLoadMore(enable)
        }
    }

    // Stops the animation of the gesture that isRefresh names, so each request has to report which
    // kind it was.
    override fun setRefreshComplete(isRefresh: Boolean) {
        if(isRefresh){
            refresh_layout.finishRefresh()
        }else{
            refresh_layout.finishLoadMore()
        }
    }

}
