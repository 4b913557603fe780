/*
 * Shows a list of settlement entries and, for some shops, a panel of settlement amounts. The
 * activity forwards taps and lifecycle events to SettleAccountPresenter and draws what the
 * presenter passes back through the SettleAccountMainView methods. processLogic starts the flow
 * with initItems. When setHeZuoShopsView is called with true, the panel is shown, an info icon is
 * added and the amounts are requested; they are drawn by setSettleMainInfos. Each onStart after
 * the first also asks the presenter to query the settlement binding again.
 */
package com.syravel.weex.ui.settleAccount

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gyf.barlibrary.ImmersionBar
import com.syravel.baselibrary.ui.BaseActivity
import com.syravel.weex.R
import com.syravel.weex.adapter.SettleAccountMainAdapter
import com.syravel.weex.beans.SettleAccountMainItem
import com.syravel.weex.beans.SettleMainInfos
import com.syravel.weex.config.Urls
import com.syravel.weex.mvp.presenter.SettleAccountPresenter
import com.syravel.weex.mvp.view.SettleAccountMainView
import com.syravel.weex.utils.WebPageUtil

class SettleAccountMainActivity : BaseActivity<SettleAccountPresenter>(), SettleAccountMainView, View.OnClickListener {

    override fun onClick(v: View?) {
        when (v?.id) {
            // All three summary rows open the same settled list, and both unsettled-amount views
            // open the unsettled list.
            R.id.ll_leijijiesuan, R.id.ll_leijiwuxiao, R.id.ll_benci -> {
                mPresenter.goSettleList()
            }
            R.id.tv_un_settle_price, R.id.tv_un_settle_price_detail -> {
                mPresenter.goUnSettleList()
            }
        }
    }

    override fun getPresenter(): SettleAccountPresenter {
        // The activity fills both constructor parameters of the presenter.
        return SettleAccountPresenter(this, this)
    }

    override fun initView() {
        initCommonTitle("结算管理")
        findViewById<TextView>(R.id.tv_un_settle_price).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_un_settle_price_detail).setOnClickListener(this)
        findViewById<View>(R.id.ll_benci).setOnClickListener(this)
        findViewById<View>(R.id.ll_leijijiesuan).setOnClickListener(this)
        findViewById<View>(R.id.ll_leijiwuxiao).setOnClickListener(this)
    }

    override fun processLogic() {
        mPresenter.initItems()
    }

    override fun initState() {
        mImmersionBar = ImmersionBar.with(this)
        mImmersionBar.barColor(R.color.white)
                .statusBarDarkFont(true)
                .keyboardEnable(false)
                .navigationBarEnable(false)
        mImmersionBar.init()
    }

    override fun getLayout(): Int {
        return R.layout.activity_settle_account_main
    }

    override fun providerItems(list: ArrayList<SettleAccountMainItem>) {
        // Each setting looks up the same recycle_view again, so all of them apply to one
        // RecyclerView. A later call replaces the adapter.
        findViewById<RecyclerView>(R.id.recycle_view).isFocusableInTouchMode = false
        findViewById<RecyclerView>(R.id.recycle_view).requestFocus()
        findViewById<RecyclerView>(R.id.recycle_view).isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.recycle_view).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        val adapter = SettleAccountMainAdapter(list)
        adapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, i: Int) {
                // The type check guards the cast, so the presenter only receives
                // SettleAccountMainItem entries.
                if (adapter!!.data[i] is SettleAccountMainItem){
                    val item = adapter.data[i] as SettleAccountMainItem
                    mPresenter.onItemClick(item)
                }
            }
        }
        findViewById<RecyclerView>(R.id.recycle_view).adapter = adapter
    }

    override fun setHeZuoShopsView(isVisible: Boolean) {
        if (isVisible) {
            findViewById<FrameLayout>(R.id.fl_settle).visibility = View.VISIBLE
            // A ViewStub can be inflated only once and then leaves the layout. This branch
            // therefore expects to run once per activity, because a later findViewById for
            // view_stub no longer finds the stub.
            val view = findViewById<ViewStub>(R.id.view_stub)
            view.layoutResource = R.layout.stub_icon
            // The cast needs stub_icon to have an ImageView as its root.
            val icon = view.inflate() as ImageView
            icon.setImageResource(R.mipmap.ic_about_black)
            icon.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    // The icon opens the page at Urls.SETTLE_INFO through WebPageUtil.
                    WebPageUtil.getInstance().openWebPage(this@SettleAccountMainActivity,Urls.SETTLE_INFO)
                }
            })
            // Amounts are fetched only when the panel is visible, and the result comes back
            // through setSettleMainInfos.
            mPresenter.getSettleMainInfo()
        }else{
            // Hiding the panel leaves the stub uninflated and fetches nothing.
            findViewById<FrameLayout>(R.id.fl_settle).visibility = View.GONE
        }
    }
    /**
     * Stays false until the first onStart has run, which separates the first start from later
     * returns to the screen.
     */
    private var isOnStart = false
    override fun onStart() {
        super.onStart()
        // The first start is skipped. Every later start, for example after coming back from a
        // settlement list, queries the binding info again.
        if (isOnStart){
            mPresenter.querySettlementBindInfo()
        }
        isOnStart = true
    }

    override fun setSettleMainInfos(infos: SettleMainInfos) {
        // Null amounts fall back to zero text. Here a tab follows the ¥ and the fallback has its
        // own tab, so a null notSettleAmount shows "¥\t\t0.00", while a null settleMoney below
        // shows "¥0.00".
        findViewById<TextView>(R.id.tv_un_settle_price).text = "¥\t" + (infos.notSettleAmount ?: "\t0.00")
        findViewById<TextView>(R.id.tv_now_settle_price).text = "¥" + (infos.settleMoney ?: "0.00")
        findViewById<TextView>(R.id.tv_total_settle_price).text = "¥" + (infos.settleAmount ?: "0.00")
        findViewById<TextView>(R.id.tv_invalid_settle_price).text = "¥" + (infos.errorAmount ?: "0.00")
    }

}
