/*
 * Binds a WeChat account for settlement and lets the user submit a real name. Tapping the bind
 * link starts a WeChat login tagged with SETTLEWECHATSTATE. The reply arrives on the RxBus as a
 * HashMap and goes to WeChatLoginUtils.onWeChatEvent with this activity as listener. That call
 * ends in onSuccess, which hands the info to the presenter, or in onError. The view methods
 * setUnBindState, setBindState and setWeChatCallBack redraw the bind state. The bus subscription
 * made in initView is removed in onDestroy.
 */
package com.syravel.weex.ui.settleAccount

import android.graphics.Typeface
import android.support.v4.content.ContextCompat
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText

import com.eightbitlab.rxbus.Bus
import com.eightbitlab.rxbus.registerInBus
import com.gyf.barlibrary.ImmersionBar
import com.syravel.baselibrary.ui.BaseActivity
import com.syravel.weex.R
import com.syravel.weex.beans.WeChatUserInfo
import com.syravel.weex.config.WeChatLoginUtils
import com.syravel.weex.mvp.presenter.SettleWeChatAccountPresenter
import com.syravel.weex.mvp.view.SettleWeChatAccountView
import com.syravel.weex.widgets.NewLoadingDialog
import kotlinx.android.synthetic.main.activity_settle_we_chat_account.*

import java.util.HashMap

/**
 *@desc description : 微信结算账号
 */
class SettleWeChatAccountActivity
    : BaseActivity<SettleWeChatAccountPresenter>(), SettleWeChatAccountView, TextWatcher, WeChatLoginUtils.OnWeChatInfoListener {

    // A single dialog instance serves every bind attempt and is dismissed in both onSuccess and
    // onError.
    val dialog = NewLoadingDialog()//loading框

    // The same tag is given both when the login is started and when the bus event is handled.
    val SETTLEWECHATSTATE = "settle_we_chat_state"//微信状态

    override fun getPresenter(): SettleWeChatAccountPresenter {
        return SettleWeChatAccountPresenter(this, this)
    }

    override fun getLayout(): Int {
        return R.layout.activity_settle_we_chat_account
    }

    override fun initView() {

        // Every HashMap<String, String> posted on the bus reaches this subscriber. registerInBus
        // ties it to this activity, so Bus.unregister in onDestroy ends it.
        Bus.observe<HashMap<String, String>>()
                .subscribe {
                    WeChatLoginUtils.getInstance().onWeChatEvent(this, SETTLEWECHATSTATE, it, this)
                }
                .registerInBus(this)

        initCommonTitle("微信结算账号")
        et_real_name.addTextChangedListener(this)
        tv_submit.setOnClickListener {//提交
            // No check happens here: the field's text is sent as is, even when empty.
            mPresenter.submit(et_real_name.text.toString())
        }
        tv_go_bind.setOnClickListener {//微信登录获取信息
            // The loading dialog appears only when getWeChatInfo returns true; on false nothing is
            // shown.
            if (WeChatLoginUtils.getInstance().getWeChatInfo(SETTLEWECHATSTATE)) {
                dialog.show(fragmentManager, "settle")
            }
        }
    }

    override fun processLogic() {
        mPresenter.getIntent(intent)//获取intent
    }

    override fun initState() {
        mImmersionBar = ImmersionBar.with(this)
        mImmersionBar.barColor(R.color.white).statusBarDarkFont(true).keyboardEnable(false).navigationBarEnable(false)
        mImmersionBar.init()
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {//输入框监听变化
        // Runs on every edit, so the font weight changes as soon as the field turns empty or
        // non-empty.
        changeEditText(et_real_name)
    }

    override fun afterTextChanged(s: Editable?) {}

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    /**
     * 根据输入内容设置editText字体粗细
     */
    private fun changeEditText(editText: EditText) {
        // For example, typing the first character switches to bold, and deleting the last one
        // switches back to normal.
        if (TextUtils.isEmpty(editText.text)) {
            editText.setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
        } else {
            editText.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD)
        }
    }

    override fun setUnBindState() {//未绑定状态
        tv_go_bind.visibility = View.VISIBLE
        tv_nick_name.text = "未认证"
        // Red marks the account as not yet verified, in contrast to the black used once a nickname
        // is shown.
        tv_nick_name.setTextColor(ContextCompat.getColor(this, R.color.red_ff))
        //微信昵称
        tv_submit.text = "确定"
    }

    override fun setBindState(realName: String?, nickName: String?) {//已绑定状态
        tv_nick_name.text = nickName
        tv_nick_name.setTextColor(ContextCompat.getColor(this, R.color.black_3))
        // The real name can be edited, and sent after a new WeChat sign-in, only while none is
        // stored. Once a name is present, the field is locked.
        tv_go_bind.visibility = if (TextUtils.isEmpty(realName)) View.VISIBLE else View.GONE
        et_real_name.text = Editable.Factory.getInstance().newEditable(realName)//真实名称
        et_real_name.isEnabled = TextUtils.isEmpty(realName)//真实名称
        tv_submit.text = "修改"
        // The submit button follows the same emptiness test as the field and the bind link, so
        // with a stored name the screen is read-only.
        tv_submit.visibility = if (TextUtils.isEmpty(realName)) View.VISIBLE else View.GONE
    }

    override fun onDestroy() {
        // Unregistering before super.onDestroy stops bus events from reaching the activity while
        // it is torn down.
        Bus.unregister(this)
        super.onDestroy()
    }

    /**
     * 微信授权登录成功
     */
    override fun onSuccess(info: WeChatUserInfo?) {
        // The dialog is dismissed before the presenter is called, so it never stays open after a
        // reply.
        dialog.dismiss()
        mPresenter.setWeChatInfo(info)
    }

    override fun onError(msg: String?) {
        dialog.dismiss()
        // The message is shown as given, and it may be null.
        showToast(msg)
    }

    override fun setWeChatCallBack(info: WeChatUserInfo) {
        tv_nick_name.text = info.nickname
        tv_nick_name.setTextColor(ContextCompat.getColor(this, R.color.black_3))
        // Only the bind link is hidden; the name field and submit button keep their current state.
        tv_go_bind.visibility = View.GONE
    }
}
