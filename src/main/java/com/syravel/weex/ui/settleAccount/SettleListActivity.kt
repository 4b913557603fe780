/*
 * Shows a refreshable list of settlement records under a summary header, with start and end date
 * fields that filter the list. The presenter drives most of it: it reads the intent, adds one of
 * two headers through setSettleView or setUnSettleView, and returns rows, totals and refresh state
 * through the view callbacks here. A pull to refresh calls getList(true, false) and a load more
 * calls getList(false, false); the same flag later picks the matching branch in setListData,
 * setRefreshLayoutEnable and setRefreshComplete. One shared time picker edits either date, and
 * each choice sends both date texts back to the presenter.
 */
package com.syravel.weex.ui.settleAccount

import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.gyf.barlibrary.ImmersionBar
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.syravel.baselibrary.ui.BaseActivity
import com.syravel.weex.R
import com.syravel.weex.adapter.SettleListAdapter
import com.syravel.weex.beans.ConsumeResult
import com.syravel.weex.config.Urls
import com.syravel.weex.mvp.presenter.SettleListPresenter
import com.syravel.weex.mvp.view.SettleListView
import com.syravel.weex.utils.TimeCalcUtil
import com.syravel.weex.utils.Tools
import com.syravel.weex.utils.WebPageUtil
import kotlinx.android.synthetic.main.activity_settle_list.*
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

class SettleListActivity : BaseActivity<SettleListPresenter>(), SettleListView, View.OnClickListener {


    /**
     * A single adapter instance holds the rows, the header and the empty view; getAdapter exposes
     * that same instance to other code.
     */
    private val adapter = SettleListAdapter()

    /**
     * Holds whichever header was inflated last. Its tag tells the two data setters which layout it
     * is.
     */
    var headerView: View? = null
    /**
     * Inflated only once, on the first setEmptyView call, and reused on later calls.
     */
    var emptyView: View? = null

    fun getAdapter() = adapter

    override fun getPresenter() = SettleListPresenter(this, this)

    override fun getLayout(): Int {
        return R.layout.activity_settle_list
    }


    override fun initView() {
        // The intent goes to the presenter first, before the picker and the click listeners are
        // set up.
        mPresenter.getIntent(intent)
        inittimePicker()
        tv_start_date.setOnClickListener(this)
        tv_end_date.setOnClickListener(this)
    }

    override fun processLogic() {
        recycle_view.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recycle_view.adapter = adapter

        // Load more starts off. Only setRefreshLayoutEnable(false, true) can turn it on.
        refresh_layout.setEnableLoadMore(false)
        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                mPresenter.getList(false, false)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                mPresenter.getList(true, false)
            }

        })

        // The header setup is requested before autoRefresh, which fires onRefresh and so makes the
        // first getList(true, false) call.
        mPresenter.initHeadView()
        refresh_layout.autoRefresh()

    }


    override fun initState() {
        mImmersionBar = ImmersionBar.with(this)
        mImmersionBar.barColor(R.color.white)
                .statusBarDarkFont(true)
                .keyboardEnable(false)
                .navigationBarEnable(false)
        mImmersionBar.init()
    }


    override fun setTitleText(title: String?) {
        initCommonTitle(title)
        // A ViewStub can be inflated only once, so a second call to setTitleText would fail at
        // this point.
        val inflate = view_stub.apply {
            layoutResource = R.layout.stub_settle_right
        }.inflate()
        val imageAbout = inflate.findViewById<ImageView>(R.id.iv_right_about)
        val imageSearch = inflate.findViewById<ImageView>(R.id.iv_right_search)
        imageAbout.setOnClickListener(this)
        imageSearch.setOnClickListener(this)
    }

    override fun setEmptyView() {
        // If emptyView is still null, it is inflated here; otherwise the cached view is reused.
        if (emptyView == null) {
            emptyView = layoutInflater.inflate(R.layout.empty_view, null)
        }
        adapter.setEmptyView(emptyView)
    }

    var pvTime: TimePickerView? = null
    /**
     * A shared Calendar that is re-seeded from the date text each time the picker opens. It is a
     * separate object from the local selectedDate in inittimePicker.
     */
    val selectedDate: Calendar = Calendar.getInstance()//当前时间
    val FORMAT_DATE_DAY = "yyyy-MM-dd"

    override fun onClick(v: View?) {
        when (v?.id) {

            R.id.iv_right_about -> {
                WebPageUtil.getInstance().openWebPage(this, Urls.SETTLE_INFO)
            }

            R.id.iv_right_search -> {
                mPresenter.goSearch()
            }


            R.id.tv_start_date -> {
                pvTime?.apply {
                    // Returns from onClick when the picker is already open, so a second tap does
                    // not reset the wheel.
                    if (isShowing) {
                        return
                    }
                    // Seeds the wheel from the current start text. setSelectType(1) marks the
                    // start field as the one that onTimeSelect will write.
                    selectedDate.time = TimeCalcUtil.strToDateLong(tv_start_date.text.toString())
                    setDate(selectedDate)
                    show()
                    setSelectType(1)
                    setEndTime(TimeCalcUtil.strToDateLong(tv_end_date.text.toString()))
                    // The arrow points up while the picker is open. The dismiss listener in
                    // inittimePicker turns it back down.
                    iv_left.setImageResource(R.mipmap.ic_arrow_up_order)
                }
            }


            R.id.tv_end_date -> {
                pvTime?.apply {
                    selectedDate.time = TimeCalcUtil.strToDateLong(tv_end_date.text.toString())
                    setDate(selectedDate)
                    show()
                    // Type 2 makes onTimeSelect write the end field instead of the start field.
                    setSelectType(2)
                    setStartTime(TimeCalcUtil.strToDateLong(tv_start_date.text.toString()))
                    iv_right.setImageResource(R.mipmap.ic_arrow_up_order)
                }
            }
        }
    }

    /**
     * 列表数据
     */
    override fun setListData(list: ArrayList<ConsumeResult.ConsumeBean>?, isRefresh: Boolean) {
        // A refresh replaces all rows, and a null list is passed to the adapter as is. A load more
        // appends rows and ignores a null list.
        if (isRefresh) {
            adapter.setNewData(list)
        } else {
            if (list != null) {
                adapter.addData(list)
            }
        }
    }

    /**
     * isRefresh picks which gesture to toggle: true sets pull to refresh, false sets load more.
     */
    override fun setRefreshLayoutEnable(isRefresh: Boolean, enable: Boolean) {
        if (isRefresh) {
            refresh_layout.setEnableRefresh(enable)
        } else {
            refresh_layout.setEnableLoadMore(enable)
        }

    }

    /**
     * Ends the animation of whichever gesture started the request.
     */
    override fun setRefreshComplete(isRefresh: Boolean) {
        if (isRefresh) {
            refresh_layout.finishRefresh()
        } else {
            refresh_layout.finishLoadMore()
        }
    }


    /**
     * 已到账 list header view
     */
    override fun setSettleView() {
        // The "SettleView" tag lets setSettleData check that this layout is the current header.
        headerView = layoutInflater.inflate(R.layout.in_settle_list_settle, null).apply {
            tag = "SettleView"
        }
        adapter.addHeaderView(headerView)
    }


    override fun setSettleData(
        balanceMoney: String?,
        totalMoney: String?,
        totalCount: String?,
        validMoney: String?,
        validCount: String?,
        inValidMoney: String?,
        inValidCount: String?
    ) {
        // Returns without changes when the header is missing or is the unsettled layout. Data for
        // this header therefore has no effect until setSettleView has run.
        if (headerView?.tag != "SettleView") {
            return
        }

        val totalPrice = headerView!!.findViewById<TextView>(R.id.tv_total_price)
        val settlePrice = headerView!!.findViewById<TextView>(R.id.tv_settle_price)
        val settleCount = headerView!!.findViewById<TextView>(R.id.tv_settle_count)
        val processedPrice = headerView!!.findViewById<TextView>(R.id.tv_processed_price)
        val processedCount = headerView!!.findViewById<TextView>(R.id.tv_processed_count)
        val processedInvalidPrice =
            headerView!!.findViewById<TextView>(R.id.tv_processed_invalid_price)
        val processedInvalidCount =
            headerView!!.findViewById<TextView>(R.id.tv_processed_invalid_count)

        // Null values show as "0.00". For example, balanceMoney "12.50" shows "¥12.50", and null
        // shows "¥0.00".
        totalPrice.text = "¥${balanceMoney ?: "0.00"}"
        settlePrice.text = "¥${totalMoney ?: "0.00"}"
        settleCount.text = "共${totalCount ?: "0.00"}笔"

        processedPrice.text = "¥${validMoney ?: "0.00"}"
        processedCount.text = "共${validCount ?: "0.00"}笔"
        processedInvalidPrice.text = "¥${inValidMoney ?: "0.00"}"
        processedInvalidCount.text = "共${inValidCount ?: "0.00"}笔"

    }


    /**
     * 未到账 list header view
     */
    override fun setUnSettleView() {
        // The "UnSettleView" tag is the one that setUnSettleData checks for.
        headerView = layoutInflater.inflate(R.layout.in_settle_list_unsettle, null).apply {
            tag = "UnSettleView"
        }
        adapter.addHeaderView(headerView)
    }

    override fun setUnSettleData(
        validMoney: String?,
        validCount: String?,
        errorMoney: String?,
        errorCount: String?
    ) {
        // Same guard as setSettleData: it only writes into the unsettled header.
        if (headerView?.tag != "UnSettleView") {
            return
        }
        val tvUnSettleData = headerView!!.findViewById<TextView>(R.id.tv_un_settle_data)
        val tvUnSettleCount = headerView!!.findViewById<TextView>(R.id.tv_un_settle_count)
        val tvAbnormalPrice = headerView!!.findViewById<TextView>(R.id.tv_abnormal_price)
        val tvAbnormalCount = headerView!!.findViewById<TextView>(R.id.tv_abnormal_count)

        // Uses the same null fallback and text pattern as the settled header.
        tvUnSettleData.text = "¥${validMoney ?: "0.00"}"
        tvUnSettleCount.text = "共${validCount ?: "0.00"}笔"
        tvAbnormalPrice.text = "¥${errorMoney ?: "0.00"}"
        tvAbnormalCount.text = "共${errorCount ?: "0.00"}笔"
    }


    /**
     * Builds the picker once, from initView. onClick later reuses it for both date fields.
     */
    private fun inittimePicker() {
        //时间选择器
        val selectedDate = Calendar.getInstance()//系统当前时间
        val startDate = Calendar.getInstance()
        startDate.set(2000, 0, 1)
        val endDate =
            Calendar.getInstance()
        // The picker only lets the user choose dates between startDate and endDate.
        endDate.set(2028, 11, 31)    //月份从0开始

        //时间选择后回调
        pvTime = TimePickerBuilder(
            this@SettleListActivity,
            object : OnTimeSelectListener {
                override fun onTimeSelect(date: Date, v: View) {
                    // Type 1 writes the start text and type 2 writes the end text. Any other value
                    // changes neither text, but setDate below still runs.
                    when (pvTime?.getmSelectType()) {
                        1 -> {
                            tv_start_date.text = TimeCalcUtil.getStringByFormat(
                                date,
                                FORMAT_DATE_DAY
                            )

                        }
                        2 -> {
                            tv_end_date.text = TimeCalcUtil.getStringByFormat(
                                date,
                                FORMAT_DATE_DAY
                            )
                        }
                    }
                    // Both texts are always sent, so the presenter receives the full range even
                    // when only one end changed.
                    mPresenter.setDate(
                        tv_start_date.text.toString(),
                        tv_end_date.text.toString()
                    )
                }
            })
            .setType(Tools.getKtTimeSet())
            .setCancelText("取消")//取消按钮文字
            .setSubmitText("确定")//确认按钮文字
            .setContentTextSize(15)//滚轮文字大小
            .setTitleSize(15)//标题文字大小
            .setTitleText("")//标题文字
            .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
            .isCyclic(false)//是否循环滚动
            .setTitleColor(Color.BLACK)//标题文字颜色
            .setSubmitColor(Color.parseColor("#3695FF"))//确定按钮文字颜色
            .setCancelColor(Color.parseColor("#666666"))//取消按钮文字颜色
            .setTitleBgColor(Color.parseColor("#FFFFFF"))//标题栏背景色
            .setBgColor(Color.parseColor("#F5F5F5"))//滚轮背景颜色
            .setRangDate(startDate, endDate)//起始终止年月日设定
            .setDate(selectedDate)//默认选中当前日期
            .setLabel("年", "月", "日", "时", "分", "秒")
            .isDialog(false)//是否显示为对话框样式
            .setOutSideCancelable(false)//点击外部是否dismiss
            .isCenterLabel(false)
            .build()
        // Resets both arrows, whichever field opened the picker.
        pvTime?.setOnDismissListener {
            iv_left.setImageResource(R.mipmap.ic_arrow_down_order)
            iv_right.setImageResource(R.mipmap.ic_arrow_down_order)
        }
    }

    /**
     * These texts later seed the picker in onClick and are sent back to the presenter with each
     * selection.
     */
    override fun initDate(startDate: String?, endDate: String?) {
        tv_start_date.text = startDate
        tv_end_date.text = endDate
    }


}
