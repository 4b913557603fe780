/*
 * Shows the account settings for a shop. The presenter reads the launching Intent and sends the
 * account name back through setAccount. The submit button sends a password reset to the presenter.
 */
package com.syravel.weex.ui.shopManage

import android.view.View
import com.gyf.barlibrary.ImmersionBar
import com.syravel.baselibrary.ui.BaseActivity
import com.syravel.weex.R
import com.syravel.weex.mvp.presenter.ShopManageSetPresenter
import com.syravel.weex.mvp.view.ShopManageSetView
import kotlinx.android.synthetic.main.activity_shop_manage_set.*

/**
 * 门店管理设置
 */
class ShopManageSetActivity: BaseActivity<ShopManageSetPresenter>(),ShopManageSetView,View.OnClickListener {


    override fun getLayout(): Int {
        return R.layout.activity_shop_manage_set
    }

    override fun initView() {
        initCommonTitle("帐号设置")
    }

    override fun initState() {
        mImmersionBar = ImmersionBar.with(this)
        mImmersionBar.barColor(R.color.white)
                .statusBarDarkFont(true)
                .keyboardEnable(false)
                .navigationBarEnable(false)
        mImmersionBar.init()
    }

    override fun setAccount(account: String?) {
          // A null account shows as empty text.
          tv_account.text = account
    }

    override fun getPresenter(): ShopManageSetPresenter {
        return ShopManageSetPresenter(this,this)
    }

    override fun setLianSuoShangJiaUi() {

    }


    override fun processLogic() {
        // The presenter gets the Intent before the submit button can be clicked.
        mPresenter.getIntent(intent)
        tv_submit.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // For a null view, v?.id is null, which matches no branch, so the click is ignored.
        when (v?.id) {

           R.id.tv_submit ->
               mPresenter.resetPassword()
        }
    }
}
