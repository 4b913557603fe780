/*
 * Shows one store's statistics for a chosen month as a three-column grid: booking, verification
 * and settlement sections, each a title row followed by value cells. processLogic builds the grid
 * with zero placeholders and starts the first load. getLianSuoData sends storeid and queryDate to
 * Urls.businessWaySelectAll, and initList turns the first returned record into rows for the
 * adapter. Picking a month in pvTime updates the label and queryDate, then loads again. Tapping a
 * value cell opens StatisticalListActivity for that cell's section.
 */
package com.syravel.weex.ui.fragment

import android.graphics.Color
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.google.gson.reflect.TypeToken
import com.syravel.baselibrary.ui.BaseFragment
import com.syravel.weex.R
import com.syravel.weex.adapter.ShopHomeLianSuoAdapter
import com.syravel.weex.beans.HomeLianSuoItem
import com.syravel.weex.beans.ItemType
import com.syravel.weex.beans.LianSuoHomeDetailCount
import com.syravel.weex.config.AppInfos
import com.syravel.weex.config.Urls
import com.syravel.weex.net.okgo.HttpRequest
import com.syravel.weex.net.okgo.callback.ObserverCallback
import com.syravel.weex.net.okgo.model.LzyResponse
import com.syravel.weex.ui.activity.StatisticalListActivity
import com.syravel.weex.ui.settleAccount.SettleAccountMainActivity
import com.syravel.weex.ui.shopManage.ShopManageActivity
import com.syravel.weex.ui.shopSetting.ShopSettingActivity
import com.syravel.weex.utils.TimeCalcUtil
import com.syravel.weex.utils.Tools

import java.util.Calendar
import java.util.Date
import java.util.HashMap

class HomeLianSuoFragment : BaseFragment(), View.OnClickListener {


    /**
     * Read lazily on the first request; a null storeId is sent as an empty string.
     */
    val storeid: String by lazy { AppInfos.getLoginUser().storeId ?: "" }

    companion object {
        /**
         * The arguments Bundle stays empty; the fragment takes all its state from the login user
         * and the current month.
         */
        fun newInstance(): HomeLianSuoFragment {
            val args = Bundle()
            val fragment = HomeLianSuoFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * This uses the literal format rather than FORMAT_DATE_MONTH. That property is declared further
     * down, so it would still be null when this initializer runs. Example value: "2024-05", which
     * is sent as searchTime.
     */
    var queryDate = TimeCalcUtil.getStringByFormat(Calendar.getInstance().getTime(), "yyyy-MM")


    /**
     * Only the three image buttons and the date label are handled; any other id or a null view is
     * ignored. The first tap on tv_date builds pvTime, because it is lazy.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_mdgl -> {
                startActivity(Intent(activity, ShopManageActivity::class.java))
            }
            R.id.iv_jsgl -> {
                startActivity(Intent(activity, SettleAccountMainActivity::class.java))
            }
            R.id.iv_sjsz -> {
                startActivity(Intent(activity, ShopSettingActivity::class.java))
            }
            R.id.tv_date -> {
                pvTime.show()
            }
        }
    }

    /**
     * Format for the query value; FORMAT_DATE_MONTH_TEXT formats the same month for the on-screen
     * label, so both must describe the same date.
     */
    val FORMAT_DATE_MONTH = "yyyy-MM"
    val FORMAT_DATE_MONTH_TEXT = "yyyy年MM月"
    /**
     * Built on first use, so activity must be attached by then. The selectable range runs from the
     * start of 2000 (Calendar month index 0) to the moment of creation, and the current month is
     * preselected.
     */
    val pvTime: TimePickerView by lazy {
        val selectedDate = Calendar.getInstance()//系统当前时间
        val startDate = Calendar.getInstance()
        startDate.set(2000, 0, 1)
        //结束时间
        val endDate = Calendar.getInstance()
        //时间选择器
        TimePickerBuilder(activity, object : OnTimeSelectListener {
            // Keeps the label and queryDate in step, then reloads, so the grid always reflects the
            // month shown.
            override fun onTimeSelect(date: Date?, v: View?) {
                tv_date.text = TimeCalcUtil.getStringByFormat(date, FORMAT_DATE_MONTH_TEXT)
                queryDate = TimeCalcUtil.getStringByFormat(date, FORMAT_DATE_MONTH)
                getLianSuoData()
            }
        })//年月日时分秒 的显示与否，不设置则默认全部显示
                .setType(Tools.getKtTimeSetOnlyMonth())
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setContentTextSize(15)//滚轮文字大小
                .setTitleSize(15)//标题文字大小
                .setTitleText("")//标题文字
                .setOutSideCancelable(false)
                //设置是否循环滚动
                .isCyclic(false)
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setSubmitColor(Color.parseColor("#3695FF"))//确定按钮文字颜色
                .setCancelColor(Color.parseColor("#666666"))//取消按钮文字颜色
                .setTitleBgColor(Color.parseColor("#FFFFFF"))//标题背景颜色
                .setBgColor(Color.parseColor("#F5F5F5"))//滚轮背景颜色
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setDate(selectedDate)//默认选中当前时间
                .setLabel("年", "月", "日", "时", "分", "秒")//默认设置为年月日时分秒
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(false)//是否显示为对话框样式
                .setOutSideCancelable(false)//是否点击外面，关闭选择器
                .build()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home_liansuo
    }

    /**
     * The `view!!` throws if the base class passes null. The label starts at the current month,
     * matching queryDate's initial value.
     */
    override fun initView(view: View?, savedInstanceState: Bundle?) {
        recycle_view = view!!.findViewById(R.id.recycle_view)
        iv_mdgl = view.findViewById(R.id.iv_mdgl)
        iv_jsgl = view.findViewById(R.id.iv_jsgl)
        iv_sjsz = view.findViewById(R.id.iv_sjsz)
        tv_date = view.findViewById(R.id.tv_date)
        iv_mdgl.setOnClickListener(this)
        iv_jsgl.setOnClickListener(this)
        iv_sjsz.setOnClickListener(this)
        tv_date.setOnClickListener(this)
        tv_date.text = TimeCalcUtil.getStringByFormat(Calendar.getInstance().getTime(), FORMAT_DATE_MONTH_TEXT)

    }

    override fun initPresenter() {
    }

    lateinit var recycle_view: RecyclerView
    lateinit var adapter: ShopHomeLianSuoAdapter
    lateinit var iv_mdgl: ImageView
    lateinit var iv_jsgl: ImageView
    lateinit var iv_sjsz: ImageView
    lateinit var tv_date: TextView
    /**
     * Uses recycle_view and tv_date, so it must run after initView has bound them. The zero-filled
     * list lets the grid show its full layout before the response arrives.
     */
    override fun processLogic() {
        adapter = ShopHomeLianSuoAdapter()
        adapter.setNewData(initList(null))
        recycle_view.setFocusableInTouchMode(false)
        recycle_view.requestFocus()
        recycle_view.setNestedScrollingEnabled(false)
        recycle_view.adapter = adapter
        // Three spans per row match the LEFT, CENTER and RIGHT gravities that initList gives to
        // each group of three values.
        val manager = GridLayoutManager(activity, 3)
        // Section titles span the whole row
        manager.spanSizeLookup = (object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // For example, position 0 is the booking title and takes all 3 spans, then
                // positions 1 to 3 take one span each and fill the next row. The lookup reads
                // adapter data, so it relies on the list set by the latest setNewData.
                return if (adapter.getData().get(position).type == ItemType.Title) 3 else 1
            }
        })
        recycle_view.layoutManager = manager
        adapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as HomeLianSuoItem
            // clickType equals the section number given as the last HomeLianSuoItem argument in
            // initList: 1 booking, 2 verification, 3 settlement. Any other value does nothing.
            // Here `activity!!` throws if the fragment is detached.
            when (item.clickType) {
                1 -> {
                    StatisticalListActivity.enter(activity!!, StatisticalListActivity.subscribe)
                }
                2 -> {
                    StatisticalListActivity.enter(activity!!, StatisticalListActivity.exchange)
                }
                3 -> {
                    StatisticalListActivity.enter(activity!!, StatisticalListActivity.settlement)

                }

            }
        }
        getLianSuoData()


    }

    /**
     * Builds 18 rows: 3 section titles, 3 booking values, 6 verification values and 6 settlement
     * values. With a null detail, or any null field, the cell shows "0", so the same call serves
     * as the placeholder before data arrives.
     */
    private fun initList(detail: LianSuoHomeDetailCount?): ArrayList<HomeLianSuoItem> {

        // Order matters: the span lookup and the three-column layout expect each title followed by
        // its values in multiples of three, ordered left, center, right.
        return arrayListOf(
                HomeLianSuoItem("预约统计", 1),
                HomeLianSuoItem("预约总单数(单)", detail?.bookingOrder ?: "0", R.color.blue_2c, Gravity.LEFT, 1),
                HomeLianSuoItem("自营预约单数(单)", detail?.selfBookingOrder ?: "0", R.color.blue_2c, Gravity.CENTER, 1),
                HomeLianSuoItem("合作预约单数(单)", detail?.parentBookingOrder ?: "0", R.color.blue_2c, Gravity.RIGHT, 1),

                HomeLianSuoItem("核销统计", 2),
                HomeLianSuoItem("核销总单数(单)", detail?.verificationOrder ?: "0", R.color.blue_2c, Gravity.LEFT, 2),
                HomeLianSuoItem("自营核销单数(单)", detail?.selfVerificationOrder ?: "0", R.color.blue_2c, Gravity.CENTER, 2),
                HomeLianSuoItem("合作核销单数(单)", detail?.parentVerificationOrder ?: "0", R.color.blue_2c, Gravity.RIGHT, 2),
                HomeLianSuoItem("核销总金额(单)", detail?.verificationMoney ?: "0", R.color.yellow_ff, Gravity.LEFT, 2),
                HomeLianSuoItem("自营核销金额(单)", detail?.selfVerificationMoney ?: "0", R.color.yellow_ff, Gravity.CENTER, 2),
                HomeLianSuoItem("合作核销金额(单)", detail?.parentVerificationMoney ?: "0", R.color.yellow_ff, Gravity.RIGHT, 2),

                HomeLianSuoItem("结算统计", 3),
                HomeLianSuoItem("结算总单数(单)", detail?.settlementOrder ?: "0", R.color.blue_2c, Gravity.LEFT, 3),
                HomeLianSuoItem("自营结算单数(单)", detail?.selfSettlementOrder ?: "0", R.color.blue_2c, Gravity.CENTER, 3),
                HomeLianSuoItem("合作结算单数(单)", detail?.parentSettlementOrder ?: "0", R.color.blue_2c, Gravity.RIGHT, 3),
                HomeLianSuoItem("结算总金额(单)", detail?.settlementMoney ?: "0", R.color.yellow_ff, Gravity.LEFT, 3),
                HomeLianSuoItem("自营结算金额(单)", detail?.selfSettlementMoney ?: "0", R.color.yellow_ff, Gravity.CENTER, 3),
                HomeLianSuoItem("合作结算金额(单)", detail?.parentSettlementMoney ?: "0", R.color.yellow_ff, Gravity.RIGHT, 3)

        )
    }


    /**
     * Each call sends a new request with the current storeid and queryDate, so changing the month
     * quickly can start overlapping requests.
     */
    fun getLianSuoData() {

        val params = HashMap<String, String>()
        params["storeId"] = storeid
        params["searchTime"] = queryDate


        HttpRequest.getDefault().getRequest(object : TypeToken<LzyResponse<ArrayList<LianSuoHomeDetailCount>>>() {}.getType(),
                this@HomeLianSuoFragment, Urls.businessWaySelectAll, params, true, object : ObserverCallback<ArrayList<LianSuoHomeDetailCount>>() {
            override fun onSuccess(t: java.util.ArrayList<LianSuoHomeDetailCount>?) {
                // Only the first record of the response list is used. A null or empty list leaves
                // detail null, so the grid shows all zeros.
                var detail: LianSuoHomeDetailCount? = null
                if (t != null) {
                    if (t.size != 0) {
                        detail = t.get(0)
                    }
                }
                adapter.setNewData(initList(detail))
            }

            // Unlike an empty success, an error replaces the data with null rather than the
            // zero-filled list, after showing the message.
            override fun onError(errorMsg: String?) {
                showToast(errorMsg)
                adapter.setNewData(null)

            }

        })
    }

}
