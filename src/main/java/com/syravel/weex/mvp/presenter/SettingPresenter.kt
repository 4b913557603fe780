/*
 * Backs a settings screen: it reports and clears the cache through DataCleanManager2 and unbinds
 * WeChat from the logged-in seller. unBindWechat posts with no body. On success, while the view is
 * attached, it clears the stored WeChat fields in SpUtil and then tells the view. On error it only
 * shows a centred toast.
 */
package com.syravel.weex.mvp.presenter

import android.app.Activity
import android.text.TextUtils

import com.google.gson.reflect.TypeToken
import com.syravel.baselibrary.mvp.BasePresenter
import com.syravel.weex.beans.User
import com.syravel.weex.config.AppInfos
import com.syravel.weex.config.Urls
import com.syravel.weex.mvp.view.ISettingView
import com.syravel.weex.net.okgo.HttpRequest
import com.syravel.weex.net.okgo.callback.ObserverCallback
import com.syravel.weex.net.okgo.model.LzyResponse
import com.syravel.weex.utils.DataCleanManager2
import com.syravel.weex.utils.MyToast
import com.syravel.weex.utils.SpUtil
import java.lang.reflect.Type

class SettingPresenter(activity: Activity, mvpView: ISettingView) : BasePresenter<ISettingView>(activity, mvpView) {


    fun getCacheSize(): String {
        return DataCleanManager2.getTotalCacheSize(mvpView.context)
    }

    fun clearCache() {
        DataCleanManager2.clearAllCache(mvpView.context)
        mvpView.finishClearCache()
    }

    /**
     * Does nothing when no one is logged in.
     */
    fun unBindWechat() {
        var loginUser = AppInfos.getLoginUser()
        if (loginUser != null) {
            var account = loginUser.sellerId
            var unionId = loginUser.unionId
            val type: Type = object : TypeToken<LzyResponse<String>>() {

            }.getType()
            var observerCallback = object : ObserverCallback<String>() {
                override fun onSuccess(data: String?) {
                    if (isViewAttached) {
                        // The stored user is read again from SpUtil, edited and written back under
                        // the same key, so later reads of "login_user" see the unbound state. The
                        // loginUser captured above is not changed.
                        val loginUser2 = SpUtil.decodeParcelable("login_user", User::class.java)
                        if (loginUser2 != null) {
                            loginUser2.isBindWechat = "false"
                            loginUser2.wechatNickName = ""
                            SpUtil.encode("login_user", loginUser2)
                        }
                        // All of these storage updates happen only inside the attached check, so a
                        // success that arrives after the view detaches leaves the stored values as
                        // they were.
                        var userLocal = AppInfos.getUserLocal()
                        if (userLocal != null) {
                            // The "user_local" entry is removed only when it carries a non-empty
                            // unionid; otherwise it stays.
                            if (!TextUtils.isEmpty(userLocal.unionid)) {
                                SpUtil.removeKey("user_local");
                            }
                        }
                        SpUtil.encode("is_bind_wechat", false);
                        SpUtil.encode("nick_name", "");

                        mvpView.unbindSuccess(data ?: "")
                    }
                }

                // Unlike onSuccess, this runs whether or not the view is attached.
                override fun onError(errorMsg: String?) {
                    MyToast.showCenter(errorMsg)
                }
            }
            // The seller id goes into the path and unionId into the query. With sellerId "7" and
            // unionId "u1" the URL is UNBIND_WECHAT + "7?unionId=u1".
            HttpRequest.getDefault().postRequest(type, mvpView, Urls.UNBIND_WECHAT + account + "?unionId=" + unionId, null, true, observerCallback)

        }
    }
}
