/*
 * Sends a password change for the logged-in seller and reports the outcome to an IChangepwdView.
 * It also exposes the seller's name. submit2ChangePWD reads the login user, builds the form and
 * posts it. The callback then calls one of changePwdFailed or changePwdSuccess, and only while the
 * view is still attached.
 */
package com.syravel.weex.mvp.presenter

import android.app.Activity

import com.google.gson.reflect.TypeToken
import com.syravel.baselibrary.mvp.BasePresenter
import com.syravel.weex.config.AppInfos
import com.syravel.weex.config.Urls
import com.syravel.weex.mvp.view.IChangepwdView
import com.syravel.weex.net.okgo.HttpRequest
import com.syravel.weex.net.okgo.callback.ObserverCallback
import com.syravel.weex.net.okgo.model.LzyResponse
import com.syravel.weex.utils.MD5
import java.lang.reflect.Type

class ChangePwdPresenter @JvmOverloads constructor(activity: Activity, iview: IChangepwdView) : BasePresenter<IChangepwdView>(activity, iview) {


    fun submit2ChangePWD(oldPwd: String, newPwd: String, repeatNewPwd: String) {
        val type: Type
        type = object : TypeToken<LzyResponse<String>>() {

        }.getType()
        val loginUser = AppInfos.getLoginUser()
        if (loginUser != null) {
            val account = loginUser.sellerId
            val map = HashMap<String, String>()
            map["storeId"] = loginUser.storeId
            // All three passwords go through MD5.MD5_32 before they enter the form. The two new
            // values are sent separately and are not compared here.
            map["npwd1"] = MD5.MD5_32(newPwd)
            map["npwd2"] = MD5.MD5_32(repeatNewPwd)
            map["opwd"] = MD5.MD5_32(oldPwd)
            val observerCallback = object : ObserverCallback<String>() {
                override fun onError(errorMsg: String?) {
                    if (isViewAttached) {
                        mvpView.changePwdFailed(errorMsg ?: "")
                    }
                }

                override fun onSuccess(data: String?) {
                    if (isViewAttached) {
                        mvpView.changePwdSuccess()
                    }
                }
            }
            // The seller id goes into the path, so sellerId "42" gives EDIT_PASSWORD +
            // "42/password/edit". With no login user nothing is posted and the view hears nothing.
            HttpRequest.getDefault().postRequest(type, mvpView, Urls.EDIT_PASSWORD  + account + "/password/edit", map, true, observerCallback)
        }
    }

    /**
     * Seller name of the login user, or an empty string when no one is logged in.
     */
    val account: CharSequence?
        get() {
            val loginUser = AppInfos.getLoginUser()
            return if (loginUser != null) {
                loginUser.sellerName
            } else ""
        }

}
