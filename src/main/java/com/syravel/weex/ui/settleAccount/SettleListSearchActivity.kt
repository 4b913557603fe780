/*
 * Searches settlement records by order number or consumer phone number and shows them in a
 * pull-to-refresh list. The search bar passes each query to the presenter. The presenter reports
 * back through setListData, setRefreshLayoutEnable and setRefreshComplete, which the view
 * interface declares. In each of those, the isRefresh flag picks between the pull-down refresh and
 * the load-more path. The empty view is inflated once and reused by the shared adapter.
 */
package com.syravel.weex.ui.settleAccount

import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.gyf.barlibrary.ImmersionBar
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.syravel.baselibrary.ui.BaseActivity
import com.syravel.weex.R
import com.syravel.weex.adapter.SettleListAdapter
import com.syravel.weex.beans.ConsumeResult
import com.syravel.weex.mvp.presenter.SettleListSearchPresenter
import com.syravel.weex.mvp.view.SettleListSearchView
import kotlinx.android.synthetic.main.activity_settle_list_search.*

/**
 *@desc description : 结算列表搜索
 */
class SettleListSearchActivity : BaseActivity<SettleListSearchPresenter>(), SettleListSearchView {

    // Inflated the first time setEmptyView runs, then kept so later calls reattach the same view
    // instead of inflating again.
    var emptyView: View? = null//空页面
    val adapter = SettleListAdapter()

    override fun setEmptyView() {
        if (emptyView == null) {//只创建一次空页面
            emptyView = layoutInflater.inflate(R.layout.empty_view, null)
        }
        adapter.setEmptyView(emptyView)
    }

    override fun getPresenter(): SettleListSearchPresenter {
        return SettleListSearchPresenter(this, this)
    }

    override fun getLayout(): Int {
        return R.layout.activity_settle_list_search
    }

    override fun initView() {
        // The presenter reads the intent before the search bar is wired, so whatever it takes from
        // the intent is in place before any onSearch call.
        mPresenter.getIntent(intent)//获取intent

        initCommonSearchTitle("请输入订单编号/消费手机号", object : OnCommonSearchListener {
            override fun onSearch(query: String?) {
                // The query may be null and is passed on unchanged.
                mPresenter.setQuery(query)
            }
        })
    }

    override fun processLogic() {
        recycle_view.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recycle_view.adapter = adapter//设置adapter

        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Only the first argument differs between the two gestures: true for refresh,
                // false for load-more.
                mPresenter.getList(false, false)//上拉加载
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                mPresenter.getList(true, false)//下拉刷新
            }

        })
    }

    override fun initState() {
        mImmersionBar = ImmersionBar.with(this)
        mImmersionBar.barColor(R.color.white).statusBarDarkFont(true).keyboardEnable(false)
                .navigationBarEnable(false)
        mImmersionBar.init()
    }

    // A refresh replaces every row. For load-more a null list is skipped, so the rows already
    // shown stay.
    override fun setListData(list: ArrayList<ConsumeResult.ConsumeBean>?, isRefresh: Boolean) {
        if (isRefresh) {//刷新
            adapter.setNewData(list)
        } else {//加载更多
            if (list != null)
                adapter.addData(list)
        }
    }

    // isRefresh picks which gesture the flag applies to. For example, (false, false) turns off
    // load-more while pull-to-refresh stays available.
    override fun setRefreshLayoutEnable(isRefresh: Boolean, enable: Boolean) {
        if (isRefresh)
        //刷新
            refresh_layout.isEnableRefresh = enable
        else//加载更多
            refresh_layout.isEnableLoadMore = enable
    }

    // Only the gesture named by isRefresh is finished, so the other indicator is left as it is.
    override fun setRefreshComplete(isRefresh: Boolean) {
        if (isRefresh)
        //刷新完成
            refresh_layout.finishRefresh()
        else
        //加载更多完成
            refresh_layout.finishLoadMore()
    }
}
