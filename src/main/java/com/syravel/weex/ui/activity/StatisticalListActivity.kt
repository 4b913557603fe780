/*
 * Shows a paged, searchable list of statistics for one of three order kinds (subscribe,
 * settlement, exchange), chosen by the int extra "type" that enter puts in the Intent. initView
 * reads that kind, sets the title and row layout, wires the month picker, sort popup, search box
 * and pull-to-refresh, then starts a refresh. Each filter change writes a shared field (keyWords,
 * queryDate or screenType) and calls autoRefresh, and both refresh and load-more lead into
 * getList. getList sends the current page and filters, then either replaces or appends adapter
 * data and advances page.
 */
package com.syravel.weex.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.google.gson.reflect.TypeToken
import com.gyf.barlibrary.ImmersionBar
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.syravel.baselibrary.ui.BaseActivity
import com.syravel.weex.R
import com.syravel.weex.adapter.StatisticalListAdapter
import com.syravel.weex.beans.BasePageList
import com.syravel.weex.beans.StatisticalListResult
import com.syravel.weex.config.AppInfos
import com.syravel.weex.config.Urls
import com.syravel.weex.mvp.presenter.StatisticalListPresenter
import com.syravel.weex.mvp.view.StatisticalListView
import com.syravel.weex.net.okgo.HttpRequest
import com.syravel.weex.net.okgo.callback.ObserverCallback
import com.syravel.weex.net.okgo.model.LzyResponse
import com.syravel.weex.utils.TimeCalcUtil
import com.syravel.weex.utils.Tools
import com.syravel.weex.widgets.ScreenPopupWindow
import kotlinx.android.synthetic.main.activity_statistical_list.*
import java.util.Calendar
import java.util.Date
import java.util.HashMap

/**
 *   @description : 结算统计，核销统计，预约统计--列表
 */
class StatisticalListActivity : BaseActivity<StatisticalListPresenter>(), StatisticalListView {
    /**
     * 1：预约
     * 2：核销
     * 3：结算
     */
    var type = 1
    /**
     * Row layout handed to the adapter in processLogic; settlement and exchange keep this default,
     * while subscribe switches it to item_statisical_3 in initView, so that assignment must happen
     * before the adapter is created.
     */
    var layout_item = R.layout.item_statisical_4
    lateinit var adapter: StatisticalListAdapter
    /**
     * Zero-based page number sent as pageNo; reset to 0 on refresh and incremented after a
     * successful page unless the server total equals it.
     */
    var page = 0
    /**
     * Falls back to an empty string when the logged-in user has no store id, so the storeId
     * parameter is always present.
     */
    val storeid by lazy { AppInfos.getLoginUser().storeId ?: "" }
    /**
     * Inflated once with no parent and reused as the adapter's empty view on every empty refresh.
     */
    val emptyView by lazy { layoutInflater.inflate(R.layout.layout_empty_view, null) }
    /**
     * Sort orders sent to the server as "count" 0 to 3, matching the popup items: order count
     * descending, count ascending, amount descending, amount ascending.
     */
    enum class ScreenType {
        Count_0, Count_1, Count_2, Count_3,
    }

    var screenType = ScreenType.Count_0
    var keyWords = ""
    /**
     * Starts at the current month in the same instant tv_date shows, so the first request matches
     * the displayed month.
     */
    var queryDate = TimeCalcUtil.getStringByFormat(Calendar.getInstance().time, "yyyy-MM")
    val FORMAT_DATE_MONTH = "yyyy-MM"
    val FORMAT_DATE_MONTH_TEXT = "yyyy年MM月"
    override fun getPresenter(): StatisticalListPresenter {
        return StatisticalListPresenter(this, this)
    }

    override fun getLayout(): Int {

        return R.layout.activity_statistical_list
    }

    override fun initView() {
        // getIntExtra returns the default 1 (subscribe) when the extra is absent; the !! only
        // fails when intent itself is null.
        type = intent?.getIntExtra("type", 1)!!
        recycle_view.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        tv_date.text = TimeCalcUtil.getStringByFormat(Calendar.getInstance().getTime(), FORMAT_DATE_MONTH_TEXT)

        tv_date.setOnClickListener {
            pvTime.show()
        }
        // Matches against the private companion values 1, 3 and 2; any other type keeps the
        // default layout and sets no title.
        when (type) {
            Subscribe -> {
                tv_hxje.visibility = View.GONE
                layout_item = R.layout.item_statisical_3
                initCommonTitle("预约统计详情")
            }
            Settlement -> {
                tv_hxje.visibility = View.VISIBLE
                initCommonTitle("结算统计详情")
            }
            Exchange -> {
                tv_hxje.visibility = View.VISIBLE
                initCommonTitle("核销统计详情")
            }
        }
        tv_screen.setOnClickListener {
            screenPop.showAsDropDown(it, Tools.dip2px(mContext, 15f), 0)
        }
        et_search.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the keyboard's search action is consumed; it stores the text, closes the
                // keyboard and reloads from the first page.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyWords = et_search.text.toString()
                    hideSoftInput(et_search)
                    refresh_layout.autoRefresh()
                    return true
                }
                return false
            }

        })
        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                getList(false)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                getList(true)
            }

        })
        refresh_layout.autoRefresh()
    }

    override fun processLogic() {

        adapter = StatisticalListAdapter(layout_item)
        // Tapping a row only changes the selected and focus state of its tv_name view; it does not
        // navigate or reload.
        adapter.setOnItemClickListener { adapter, view, position ->
            view.findViewById<TextView>(R.id.tv_name).apply {
                isSelected = true
                isFocusable = true
                isFocusableInTouchMode = true
            }
        }
        recycle_view.adapter = adapter
    }

    companion object {
        /**
         * 预约
         */
        val subscribe: Int
            get() = Subscribe
        /**
         * 结算
         */
        val settlement: Int
            get() = Settlement
        /**
         * 核销
         */
        val exchange: Int
            get() = Exchange
        /**
         * Backing values for the read-only getters above; the same number is sent to the server as
         * orderType.
         */
        private var Subscribe = 1
        private var Settlement = 3
        private var Exchange = 2

        /**
         * Callers should pass subscribe, settlement or exchange, because initView branches on
         * exactly those values.
         */
        fun enter(context: Context, type: Int) {
            val intent = Intent(context, StatisticalListActivity::class.java)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }

    override fun initState() {
        mImmersionBar = ImmersionBar.with(this)
        mImmersionBar
                .barColor(R.color.white)
                .statusBarDarkFont(true)
                .keyboardEnable(false)
                .navigationBarEnable(false)
        mImmersionBar.init()
    }

    private fun getList(isRefresh: Boolean) {
        if (isRefresh) page = 0
        val params = HashMap<String, String>()
        params["pageNo"] = page.toString()
        // Fixed page size of 15 rows per request.
        params["pageSize"] = "15"
        params["orderType"] = type.toString()
        params["storeId"] = storeid
        when (screenType) {
            ScreenType.Count_0 -> {
                params["count"] = "0"
            }
            ScreenType.Count_1 -> {
                params["count"] = "1"
            }
            ScreenType.Count_2 -> {
                params["count"] = "2"
            }
            ScreenType.Count_3 -> {
                params["count"] = "3"
            }
        }
        params["storeName"] = keyWords
        params["searchTime"] = queryDate
        // The TypeToken tells the request layer to parse the response as an LzyResponse wrapping a
        // BasePageList of StatisticalListResult.
        HttpRequest.getDefault().getRequest(object : TypeToken<LzyResponse<BasePageList<StatisticalListResult>>>() {

        }.type, this, Urls.businessWaySelectAllDetail, params, false, object : ObserverCallback<BasePageList<StatisticalListResult>>() {
            override fun onSuccess(t: BasePageList<StatisticalListResult>?) {
                // The spinner is stopped before any checks, so the throw on a null body below
                // still leaves the refresh or load-more indicator finished.
                setRefreshComplete(isRefresh)
                if (t == null) throw NullPointerException()
                // On an empty refresh the list is replaced with the empty or null data, so old
                // rows disappear; on an empty load-more the existing rows stay and only a toast is
                // shown.
                if (t.pageListData == null || t.pageListData!!.size == 0) {
                    if (isRefresh) {
                        showToast("暂无数据")
                        if (isRefresh) adapter.setNewData(t.pageListData) else adapter.addData(t.pageListData)
                    } else {
                        showToast("没有更多数据了")
                    }
                } else {
                    if (isRefresh) adapter.setNewData(t.pageListData) else t.pageListData?.let { adapter.addData(it) }
                }
                // Compares total with page before the increment. Example: a refresh sends page 0
                // and gets total 1; since 1 differs from 0, load-more stays enabled and page
                // becomes 1. The next load-more sends page 1, gets total 1, and load-more is
                // switched off.
                if (t.total == page) {
                    // The first argument false makes this toggle load-more; pull-to-refresh stays
                    // enabled.
                    setRefreshLayoutEnable(false, false)
                } else {
                    setRefreshLayoutEnable(false, true)
                    page++
                }
                // After a refresh that leaves no rows, the empty view replaces the list and the
                // filter bar and header are hidden; any later non-empty result shows them again.
                if (isRefresh && adapter.data.size == 0) {
                    adapter.setEmptyView(emptyView)
                    ll_screen.visibility = View.GONE
                    cl_title.visibility = View.GONE
                } else {
                    ll_screen.visibility = View.VISIBLE
                    cl_title.visibility = View.VISIBLE
                }
            }

            override fun onError(errorMsg: String?) {
                // A failure only stops the spinner; page, filters and existing rows are left
                // unchanged.
                setRefreshComplete(isRefresh)
            }

        })
    }

    private fun setRefreshComplete(isRefresh: Boolean) {
        if (isRefresh) refresh_layout.finishRefresh() else refresh_layout.finishLoadMore()
    }

    /**
     * isRefresh chooses which gesture is toggled: true for pull-to-refresh, false for load-more.
     */
    private fun setRefreshLayoutEnable(isRefresh: Boolean, enable: Boolean) {
        if (isRefresh) refresh_layout.setEnableRefresh(enable) else refresh_layout.setEnableLoadMore(enable)
    }

    /**
     * Built on the first date tap. The range runs from 1 January 2000 (Calendar months are
     * zero-based) to the current time, and the current time is preselected.
     */
    val pvTime: TimePickerView by lazy {
        val selectedDate = Calendar.getInstance()
        val startDate = Calendar.getInstance()
        startDate.set(2000, 0, 1)
        val endDate = Calendar.getInstance()
        val pickerView = TimePickerBuilder(this, object : OnTimeSelectListener {

            override fun onTimeSelect(date: Date?, v: View?) {
                // The display text and the yyyy-MM query value come from the same picked date, so
                // they cannot disagree.
                tv_date.text = TimeCalcUtil.getStringByFormat(date, FORMAT_DATE_MONTH_TEXT)
                queryDate = TimeCalcUtil.getStringByFormat(date, FORMAT_DATE_MONTH)
                refresh_layout.autoRefresh()
            }
        })
                .setType(Tools.getKtTimeSetOnlyMonth())
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setContentTextSize(15)//滚轮文字大小
                .setTitleSize(15)//标题文字大小
                .setTitleText("")//标题文字
                .setOutSideCancelable(false)//点击屏幕外是否可取消
                .isCyclic(false)//下拉时循环滚动
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setSubmitColor(Color.parseColor("#3695FF"))//确定按钮文字颜色
                .setCancelColor(Color.parseColor("#666666"))//取消按钮文字颜色
                .setTitleBgColor(Color.parseColor("#FFFFFF"))//标题
                .setBgColor(Color.parseColor("#F5F5F5"))//滚轮背景颜色
                .setRangDate(startDate, endDate)//开始和结束时间
                .setDate(selectedDate)//选中的时间
                .setLabel("年", "月", "日", "时", "分", "秒") //年月日时分秒单位
                .isCenterLabel(false)
                .isDialog(false) //是否显示为对话框样式
                .setOutSideCancelable(false)//点击外部是否dismiss
                .build()

        pickerView
    }

    /**
     * Built on first use. Each picked label is copied to tv_screen and mapped to a screenType; a
     * label that matches none of the four keeps the previous sort but still triggers a refresh.
     */
    private val screenPop: ScreenPopupWindow by lazy {
        val popupWindow = ScreenPopupWindow(this@StatisticalListActivity)
        popupWindow.setListener(object : ScreenPopupWindow.OnScreenItemClickListener {
            override fun onItemClick(item: String) {
                // This local lookup shadows the synthetic tv_screen property but refers to the
                // same view.
                val tv_screen = findViewById<TextView>(R.id.tv_screen)
                tv_screen.text = item
                when (item) {
                    "按单数从大到小" ->
                        screenType = ScreenType.Count_0
                    "按单数从小到大" ->
                        screenType = ScreenType.Count_1
                    "按金额从大到小" ->
                        screenType = ScreenType.Count_2
                    "按金额从小到大" ->
                        screenType = ScreenType.Count_3
                }
                refresh_layout.autoRefresh()
            }

        })
        popupWindow
    }

}
