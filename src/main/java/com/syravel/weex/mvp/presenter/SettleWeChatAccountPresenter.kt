/*
 * Drives the screen that binds a WeChat account for settlement. getIntent reads the current
 * binding state and names from the launching intent, and shows either the bound or the unbound
 * state. setWeChatInfo stores the profile that WeChat authorization returns. submit checks its
 * input, posts that profile with the typed real name, and on success updates the cached state and
 * the view. Call setWeChatInfo before submit, or submit stops with an authorization toast.
 */
package com.syravel.weex.mvp.presenter

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import com.google.gson.reflect.TypeToken
import com.syravel.baselibrary.mvp.BasePresenter
import com.syravel.weex.beans.WeChatUserInfo
import com.syravel.weex.config.AppInfos
import com.syravel.weex.config.Urls
import com.syravel.weex.mvp.view.SettleWeChatAccountView
import com.syravel.weex.net.okgo.HttpRequest
import com.syravel.weex.net.okgo.callback.ObserverCallback
import com.syravel.weex.net.okgo.model.LzyResponse
import java.util.Objects

class SettleWeChatAccountPresenter(context: Activity, mvpView: SettleWeChatAccountView) : BasePresenter<SettleWeChatAccountView>(context, mvpView) {
    /**
     * Together with weChatRealName, decides whether submit is locked; both are loaded from the
     * intent and set again after a successful post.
     */
    private var isBind = false
    private var weChatNickName = ""
    private var weChatRealName = ""
    /**
     * Null until setWeChatInfo gets a profile; submit returns early while it is null, and that
     * early return is what makes the later !! reads hold.
     */
    private var userInfo: WeChatUserInfo? = null

    /**
     * Gives the request the full generic wrapper type for parsing; the parsed payload is not used
     * on success.
     */
    private class SubmitTypeToken : TypeToken<LzyResponse<Objects>>()

    /**
     * 界面传值 是否绑定微信成功
     */
    fun getIntent(intent: Intent?) {

        if (intent != null) {
            isBind = intent.getBooleanExtra("is_bind_wechat", false)
            weChatNickName =intent.getStringExtra("nick_name")?:""
            weChatRealName =intent.getStringExtra("real_name")?:""
        }


        /**
         * This also runs for a null intent, which then shows the unbound state from the field
         * defaults.
         */
        if (isBind) {
            view.setBindState(weChatRealName,weChatNickName)
        } else {
            view.setUnBindState()
        }
    }

    /**
     * 提交绑定 或 修改
     */
    fun submit(mRealName: String) {
        // A bound record with a non-empty real name blocks any change here; a bound record whose
        // real name is blank can still be submitted.
        if (isBind && !TextUtils.isEmpty(weChatRealName)) {
            view.showToast("如需修改请联系示例客服0000-000000")
            return
        }
        if (TextUtils.isEmpty(mRealName)) {
            view.showToast("请输入真实姓名")
            return
        }
        if (userInfo == null) {
            view.showToast("请进行微信认证")
            return
        }

        // With no logged-in user the method returns without any toast.
        val loginUser = AppInfos.getLoginUser() ?: return
        val url = Urls.Update_Settle_Bind_Info
        val params = HashMap<String, String>()
        params["type"] = "2"
        params["storeId"] = loginUser.storeId
        params["wechatNickName"] = userInfo!!.nickname
        params["sex"] = userInfo!!.sex
        params["userImg"] = userInfo!!.headimgurl
        params["openId"] = userInfo!!.openid
        params["unionId"] = userInfo!!.unionid
        params["wechatRealName"] = mRealName

        val callBack = object : ObserverCallback<Objects>() {
            override fun onSuccess(data: Objects?) {
                view.showToast("修改成功")
                isBind = true
                // Caching the submitted values makes the next submit hit the locked branch at the
                // top.
                weChatNickName = userInfo!!.nickname
                weChatRealName = mRealName

                view.setBindState(weChatRealName,weChatNickName)

            }

            override fun onError(errorMsg: String?) {
                view.showToast(errorMsg)
            }
        }
        HttpRequest.getDefault().postRequest(SubmitTypeToken().type, mContext, url, params, true, callBack)
    }

    /**
     * 微信认证 回调
     */
    fun setWeChatInfo(info: WeChatUserInfo?) {
        // A null result keeps any earlier profile.
        if (info != null) {
            userInfo = info
            view.setWeChatCallBack(info)
        }
    }
}
