/*
 * Holds the store, seller and account identifiers read from the launching Intent and uses them to
 * reset a shop account's password on the server. getIntent must run before resetPassword, because
 * the three fields are lateinit and reading them earlier throws. The server's reply reaches the
 * user only as a toast on the view.
 */
package com.syravel.weex.mvp.presenter

import android.app.Activity
import android.content.Intent
import android.text.TextUtils

import com.google.gson.reflect.TypeToken
import com.syravel.baselibrary.mvp.BasePresenter
import com.syravel.weex.config.Urls
import com.syravel.weex.mvp.view.ShopManageSetView
import com.syravel.weex.net.okgo.HttpRequest
import com.syravel.weex.net.okgo.callback.ObserverCallback
import com.syravel.weex.net.okgo.model.LzyResponse
import com.syravel.weex.utils.MD5

import java.util.HashMap

class ShopManageSetPresenter(context:Activity, mvpView:ShopManageSetView): BasePresenter<ShopManageSetView>(context, mvpView) {

    /**
     * Only getIntent sets these; it stores an empty string when the Intent or the extra is
     * missing.
     */
    lateinit var storeId:String
    lateinit var sellerId:String
    lateinit var account:String

    fun getIntent(intent: Intent?){
        account = intent?.getStringExtra("shop_account") ?: ""
        storeId = intent?.getStringExtra("id") ?: ""
        sellerId = intent?.getStringExtra("sellerId") ?: ""
        // When the account is empty, the view's account field is left as it was.
        if (!TextUtils.isEmpty(account)){
            view.setAccount(account)
        }
    }


    /**
     * 重置密码
     */
    fun resetPassword() {

        // If either identifier is empty, no request is sent and the view gets no feedback.
        if (!TextUtils.isEmpty(sellerId) && !TextUtils.isEmpty(storeId)) {
            val url = Urls.BASE_URL + "password/user/${sellerId}/resertPassword/edit"
            val params = HashMap<String, String>()
            params.put("storeId", storeId)
            // The server receives the MD5_32 hash of this fixed string, not the plain text.
            params.put("npwd1", MD5.MD5_32("111111"))
            HttpRequest.getDefault()
                    .postRequest(object : TypeToken<LzyResponse<String>>(){}.type,mContext, url, params, true, object :ObserverCallback<String>(){
                        override fun onError(errorMsg: String) {
                           view.showToast(errorMsg)
                        }

                        override fun onSuccess(t: String) {
                            view.showToast("重置成功")
                        }
                    })
        }

    }
}
