/*
 * Drives a settings screen that shows the app version, the cache size and the WeChat binding
 * state, and offers logout, cache clearing, password change, a privacy page, WeChat bind and
 * unbind, and an in-app update. initView wires every click handler, subscribes to the Bus for
 * WeChat login events and refreshes the binding views. processLogic then requests update info,
 * which fills the update fields and sets the visibility of tv_new. checkAndUpdate relies on both
 * of these, so it only offers an update after that request has succeeded. WeChat results come back
 * through the listener and presenter callbacks, and the successful bind and unbind paths end in
 * switchWechatState.
 */
package com.syravel.weex.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.eightbitlab.rxbus.Bus
import com.eightbitlab.rxbus.registerInBus
import com.google.gson.reflect.TypeToken
import com.yanzhenjie.permission.AndPermission
import com.yanzhenjie.permission.PermissionListener
import com.syravel.baselibrary.ui.BaseActivity
import com.syravel.weex.BuildConfig
import com.syravel.weex.R
import com.syravel.weex.beans.UpdateInfoBean
import com.syravel.weex.beans.WeChatUserInfo
import com.syravel.weex.config.AppInfos
import com.syravel.weex.config.Constants
import com.syravel.weex.config.Urls
import com.syravel.weex.config.WeChatLoginUtils
import com.syravel.weex.extension.gone
import com.syravel.weex.extension.toast
import com.syravel.weex.extension.visible
import com.syravel.weex.interfa.IClickListener
import com.syravel.weex.interfa.IResultListener
import com.syravel.weex.mvp.presenter.SettingPresenter
import com.syravel.weex.mvp.view.ISettingView
import com.syravel.weex.net.okgo.HttpRequest
import com.syravel.weex.net.okgo.callback.ObserverCallback
import com.syravel.weex.net.okgo.model.LzyResponse
import com.syravel.weex.service.UpdateService
import com.syravel.weex.ui.webview.BrowserActivity
import com.syravel.weex.utils.MyToast
import com.syravel.weex.utils.NotificationsUtils
import com.syravel.weex.utils.SpUtil
import com.syravel.weex.utils.WechatBindUtil
import com.syravel.weex.widgets.SimpleDialog
import com.syravel.weex.widgets.UnbindWechatDialog
import com.syravel.weex.widgets.UpdateDialog
import java.util.HashMap
import kotlinx.android.synthetic.main.activity_set.*
import rx.functions.Action1

class SettingActivity:BaseActivity<SettingPresenter>(),ISettingView, View.OnClickListener,
        WeChatLoginUtils.OnWeChatInfoListener{
    /**
     * Assigned only in checkAndUpdate, just before the dialog is shown, so reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var updateDialog:UpdateDialog
    /**
     * updateUrl, updateDesc and updateCode are filled only by a successful update check with a
     * non-empty inversion; until then updateCode stays empty, and checkAndUpdate reads that as
     * already up to date.
     */
    var updateUrl:String=""
    var updateDesc:String=""
    var updateCode:String=""

    override fun getLayout(): Int=R.layout.activity_set

    /**
     * Called by the presenter after unbinding; the views only change if the stored login user no
     * longer has isBindWechat equal to true.
     */
    override fun unbindSuccess(msg: String) {
        showToast(msg)
        switchWechatState()
    }

    /**
     * Receives the WeChat profile from WeChatLoginUtils and binds it to the locally stored
     * account; when getUserLocal returns null, no bind request is made.
     */
    override fun onSuccess(info: WeChatUserInfo) {
        val user = AppInfos.getUserLocal()
        if (user != null){
            // Sends the stored account and its MD5 password with the WeChat info; both outcomes
            // hide the loading shown by bindWechat, and only success refreshes the binding views.
            WechatBindUtil.getInstance().bindAccount(user.account,user.pass_word_md5,info,object :IResultListener{
                override fun resultError(errorMsg: String) {
                    hideLoading()
                }

                override fun resultSuccess(msg: String) {
                    hideLoading()
                    switchWechatState()
                }

            })
        }
    }

    override fun onError(msg: String) {
        hideLoading()
    }

    override fun wechatSuccess(json: String) {
        tv_bind.text=json
    }

    override fun wechatFailed(text: String) {
        toast(this,text)
    }

    override fun getPresenter(): SettingPresenter = SettingPresenter(this,this)

    override fun initView() {
        tv_title.text="设置"
        tv_version.text=BuildConfig.VERSION_NAME
        tv_cache.text=mPresenter.getCacheSize()
        iv_back.setOnClickListener(this)
        tv_bind.setOnClickListener(this)
        tv_unbind.setOnClickListener(this)
        ll_clearCache.setOnClickListener(this)
        tv_exit.setOnClickListener(this)
        ll_update.setOnClickListener(this)
        ll_changepwd.setOnClickListener(this)
        ll_yinsishezhi.setOnClickListener(this)
        // Each HashMap posted on the Bus goes to WeChatLoginUtils with the tag "setting", which
        // answers through this activity's OnWeChatInfoListener methods; registering with this lets
        // Bus.unregister in onDestroy end the subscription.
        Bus.observe<HashMap<String,String>>()
                .subscribe(object :Action1<HashMap<String,String>>{
                    override fun call(t: HashMap<String,String>?) {
                        WeChatLoginUtils.getInstance().onWeChatEvent(this@SettingActivity,"setting",t,this@SettingActivity)
                    }

                }).registerInBus(this)
        NotificationsUtils.checkNotificationEnabled(mContext,object : NotificationsUtils.OnCancelNotificationListener{
            override fun onCancel() {

            }

        })
        switchWechatState()
    }

    /**
     * The comparison ignores case, so "TRUE" also counts as bound, while any other value, null
     * included, shows the bind button. A null login user leaves all three views as they are.
     */
    private fun switchWechatState() {
        val clientUser = AppInfos.getLoginUser()
        if (clientUser != null) {
            val wechatNickName = clientUser.wechatNickName
            if ("true".equals(clientUser.isBindWechat, ignoreCase = true)) {
                visible(tv_wechatName)
                gone(tv_bind)
                visible(tv_unbind)
                tv_wechatName.text=wechatNickName
            } else {
                gone(tv_wechatName)
                visible(tv_bind)
                gone(tv_unbind)
            }
        }
    }

    override fun processLogic() {
        checkUpdateInfo()
    }

    /**
     * 请求APP的更新信息
     */
    private fun checkUpdateInfo() {
        // The anonymous TypeToken subclass keeps the full generic type, so the response can be
        // parsed as LzyResponse<UpdateInfoBean>.
        val response = object : TypeToken<LzyResponse<UpdateInfoBean>>() {}.type
        HttpRequest.getDefault()
                .getRequest(response, this, Urls.UPDATE_APP_CHECK, null, true,
                        object : ObserverCallback<UpdateInfoBean>() {
                            override fun onError(errorMsg: String) {
                                gone(tv_new)
                            }

                            override fun onSuccess(t: UpdateInfoBean?) {
                                if (!TextUtils.isEmpty(t?.inversion)){
                                    updateCode=t?.inversion?:"0"
                                    updateUrl=t?.downloadurl?:""
                                    updateDesc=t?.updateinfo?:""
                                    // Worked example: with inversion "12" and VERSION_CODE 10,
                                    // tv_new becomes visible; with "10" it is hidden, because only
                                    // a strictly greater code counts as new.
                                    if (updateCode.toInt()>BuildConfig.VERSION_CODE){
                                        visible(tv_new)
                                    }else{
                                        gone(tv_new)
                                    }
                                }else{
                                    gone(tv_new)
                                }
                            }
                        })
    }

    override fun onClick(view: View?) {
        // When Urls.antiShake.check returns true, the click is ignored.
        if (Urls.antiShake.check(view)) return
        when(view?.id){
            R.id.iv_back->finish()
            R.id.tv_bind->bindWechat()
            R.id.tv_unbind->unBindWechat()
            R.id.ll_clearCache->clearMyCache()
            R.id.tv_exit->exitTheAccount()
            R.id.ll_changepwd->startActivity(Intent(this,ChangePwdActivity::class.java))
            R.id.ll_update->checkAndUpdate()
            R.id.ll_yinsishezhi->{
                val intent = Intent(this, BrowserActivity::class.java)
                // Opens a bundled asset page in BrowserActivity under the "param_url" extra.
                intent.putExtra("param_url", "file:///android_asset/shop_protocol.html")
                startActivity(intent)
            }
        }
    }

    /**
     * 退出当前账号
     */
    private fun exitTheAccount() {
        val dialogFragment = SimpleDialog()
        dialogFragment.setDesc("退出当前账号？")
        dialogFragment.setListener(object : IClickListener {
            override fun clickLeft() {}
            override fun clickRight() {
                // All stored preferences are cleared, then EXIT_SHOPHOME goes to the caller before
                // finishing.
                SpUtil.clearAll()
                setResult(Constants.EXIT_SHOPHOME)
                finish()
            }
        })
        dialogFragment.show(supportFragmentManager,"exitDialog")
    }

    /**
     * 检查更新
     */
    private fun checkAndUpdate() {
        // An empty updateCode means no successful update check with a version has arrived yet.
        if (TextUtils.isEmpty(updateCode)){
            showToast("已经是最新版本")
            return
        }
        // The visibility of tv_new acts as the only flag that a newer version exists.
        if (tv_new.visibility==View.GONE){
            showToast("已经是最新版本")
        }else{
            // While the "is_updating" preference is true, no update dialog is shown and nothing
            // else happens.
            val isUpdating = SpUtil.decodeBoolean("is_updating")
            if (tv_new.visibility==View.VISIBLE&&!isUpdating){
                updateDialog= UpdateDialog()
                updateDialog.setClickYesListener(object :UpdateDialog.ClickYesListener{
                    override fun clickYes() {
                        // Asks for external storage write permission with request code 212; once
                        // granted, UpdateService is started with the download URL in the "url"
                        // extra.
                        AndPermission.with(mContext as Activity)
                                .requestCode(212)
                                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .callback(object : PermissionListener {
                                    override fun onSucceed(requestCode: Int, grantPermissions: MutableList<String>) {
                                        val intent = Intent(getContext(),UpdateService::class.java)
                                        intent.putExtra("url",updateUrl)
                                        startService(intent)
                                    }

                                    override fun onFailed(requestCode: Int, deniedPermissions: MutableList<String>) {
                                        showToast("请去设置页面打开星河店铺的存储权限")
                                    }
                                }).start()
                    }

                })
                updateDialog.setDesc(updateDesc)
                updateDialog.show(supportFragmentManager,"updateDialog")
            }
        }
    }

    /**
     * 清理缓存
     */
    private fun clearMyCache() {
        // Compares the displayed text, not a number, with "0M"; any other text starts clearing
        // through the presenter, which reports back through finishClearCache.
        if (tv_cache.text!="0M"){
            showLoading()
            mPresenter.clearCache()
        }else{
            MyToast.showCenter("清理缓存成功")
        }
    }

    override fun finishClearCache() {
        hideLoading()
        MyToast.showCenter("清理缓存成功")
        // The size is computed again, so the label shows what remains after clearing.
        tv_cache.text=mPresenter.getCacheSize()
    }

    /**
     * 微信绑定
     */
    private fun bindWechat() {
        val clientUser = AppInfos.getLoginUser()
        // Only acts when isBindWechat equals "false" ignoring case. Loading is shown only when
        // getWeChatInfo returns true, and the result arrives later through the Bus subscription in
        // onSuccess or onError.
        if (clientUser != null && "false".equals(clientUser.isBindWechat, ignoreCase = true)) {
            if (WeChatLoginUtils.getInstance().getWeChatInfo("setting")){
                showLoading()
            }
        }
    }

    /**
     * 微信解绑
     */
    private fun unBindWechat() {
        val dialogFragment= UnbindWechatDialog()
        dialogFragment.show(supportFragmentManager,"wechatDialog")
        // The listener is set after show; confirming calls the presenter, which reports back
        // through unbindSuccess.
        dialogFragment.setListener(object :IClickListener{
            override fun clickLeft() {
            }

            override fun clickRight() {
                mPresenter.unBindWechat()
            }

        })
    }

    override fun onDestroy() {
        // Drops the Bus subscription made in initView before the base class tears down.
        Bus.unregister(this)
        super.onDestroy()
    }
}
