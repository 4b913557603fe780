/*
 * Receives the bank account name, the account number and the bank name, any of which may be null.
 */
package com.syravel.weex.mvp.view

import com.syravel.baselibrary.mvp.IBaseView

interface SettleBankAccountView :IBaseView{

    fun setUserBankInfo(bankAccountName:String?,bankAccountNumber:String?,bankName:String?)
}
