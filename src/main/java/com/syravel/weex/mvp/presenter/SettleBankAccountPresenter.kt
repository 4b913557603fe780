/*
 * Lets a store user enter or change the settlement bank account. getIntent seeds the three stored
 * fields from the launching Intent and fills the form, and submit checks the form values before
 * posting them with the store id. The stored fields hold the last-known saved values. They are
 * compared against the form to block edits that change nothing, and are overwritten only after the
 * server accepts an update. getIntent should run before submit, since isEdit and the stored values
 * come from it.
 */
package com.syravel.weex.mvp.presenter

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import com.google.gson.reflect.TypeToken
import com.syravel.baselibrary.mvp.BasePresenter
import com.syravel.weex.config.AppInfos
import com.syravel.weex.config.Urls
import com.syravel.weex.mvp.view.SettleBankAccountView
import com.syravel.weex.net.okgo.HttpRequest
import com.syravel.weex.net.okgo.callback.ObserverCallback
import com.syravel.weex.net.okgo.model.LzyResponse
import java.util.Objects

class SettleBankAccountPresenter(context: Activity, mvpView: SettleBankAccountView) : BasePresenter<SettleBankAccountView>(context, mvpView) {

    /**
     * True only when the Intent supplied all three account fields, so an existing account is being
     * edited rather than entered for the first time.
     */
    var isEdit: Boolean = false

    var bankAccountName = ""

    var bankAccountNumber = ""

    var bankName = ""

    fun getIntent(intent: Intent?) {
        if (intent != null) {
            bankAccountName = intent.getStringExtra("bankAccountName") ?: ""
            bankAccountNumber = intent.getStringExtra("bankAccountNumber") ?: ""
            bankName = intent.getStringExtra("bankName") ?: ""
        }
        // A partial set, such as a name and number with no bank name, counts as a new entry: the
        // form is not filled and isEdit becomes false.
        if (!TextUtils.isEmpty(bankAccountName) && !TextUtils.isEmpty(bankAccountNumber) && !TextUtils.isEmpty(bankName)) {
            getView().setUserBankInfo(bankAccountName, bankAccountNumber, bankName)
            isEdit = true
        } else {
            isEdit = false
        }
    }

    fun submit(mBankAccountName: String, mBankAccountNumber: String, mBankName: String) {
        // Each check returns after one toast, so only the first empty field is reported.
        if (TextUtils.isEmpty(mBankAccountName)) {
            getView().showToast("请输入银行开户名")
            return
        }
        if (TextUtils.isEmpty(mBankAccountNumber)) {
            getView().showToast("请输入银行账户")
            return
        }
        if (TextUtils.isEmpty(mBankName)) {
            getView().showToast("请输入开户支行")
            return
        }

        if (isEdit) {
            // The unchanged test uses exact string equality, so a value that differs only by
            // trailing spaces counts as a change.
            if (mBankAccountName == bankAccountName && mBankAccountNumber == bankAccountNumber && mBankName == bankName) {
                getView().showToast("账户未修改")
                return
            }
        }

        val loginUser = AppInfos.getLoginUser()
        // With no logged-in user the method ends without a toast or request.
        if (loginUser != null) {
            val url = Urls.Update_Settle_Bind_Info
            val map = HashMap<String, String>()
            // "type" is the same fixed "1" on every request this presenter sends.
            map["type"] = "1"
            map["storeId"] = loginUser.storeId
            map["bankAccountName"] = mBankAccountName
            map["bankAccountNumber"] = mBankAccountNumber
            map["bankName"] = mBankName

            val callback = object : ObserverCallback<Objects>() {
                override fun onSuccess(t: Objects?) {
                    getView().showToast("修改成功")
                    // The stored values change only here, so a later submit of the same values is
                    // rejected as unmodified.
                    bankAccountName = mBankAccountName
                    bankAccountNumber = mBankAccountNumber
                    bankName = mBankName

                    getView().setUserBankInfo(bankAccountName, bankAccountNumber, bankName)
                }

                override fun onError(errorMsg: String) {
                    getView().showToast(errorMsg)
                }
            }
            HttpRequest.getDefault().postRequest(object : TypeToken<LzyResponse<Objects>>() {

            }.type, mContext, url, map, true, callback)

        }
    }

}
