/*
 * Collects a bank account number, an account holder name and a bank name, and hands them to
 * SettleBankAccountPresenter on submit. The activity is the TextWatcher for all three fields, so
 * any edit restyles every field: bold when it has text, normal when it is empty. processLogic
 * passes the launching intent to the presenter. setUserBankInfo fills the fields with the details
 * the presenter supplies and relabels the button. A submit click reads the fields as typed and
 * forwards them unchecked.
 */
package com.syravel.weex.ui.settleAccount

import android.graphics.Typeface
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.gyf.barlibrary.ImmersionBar
import com.syravel.baselibrary.ui.BaseActivity
import com.syravel.weex.R
import com.syravel.weex.mvp.presenter.SettleBankAccountPresenter
import com.syravel.weex.mvp.view.SettleBankAccountView

/**
 * 银行结算账号
 */
class SettleBankAccountActivity : BaseActivity<SettleBankAccountPresenter>(), SettleBankAccountView, TextWatcher, View.OnClickListener {

    /**
     * One watcher serves all three fields and does not look at which one changed, so every field
     * is restyled on each edit.
     */
    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        changeEditText(findViewById(R.id.et_bank_account))
        changeEditText(findViewById(R.id.et_bank_account_name))
        changeEditText(findViewById(R.id.et_bank_name))

    }

    override fun afterTextChanged(p0: Editable?) {
    }

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

    }

    override fun getPresenter(): SettleBankAccountPresenter {
        return SettleBankAccountPresenter(this, this)
    }

    override fun initView() {
        initCommonTitle("银行结算账号")
        findViewById<EditText>(R.id.et_bank_account).addTextChangedListener(this)
        findViewById<EditText>(R.id.et_bank_account_name).addTextChangedListener(this)
        findViewById<EditText>(R.id.et_bank_name).addTextChangedListener(this)
        findViewById<TextView>(R.id.tv_submit).setOnClickListener(this)
    }

    override fun processLogic() {
        // The presenter reads the launching intent itself. Any stored details come back through
        // setUserBankInfo.
        mPresenter.getIntent(intent)
    }

    override fun getLayout(): Int {
        return R.layout.activity_settle_bank_account
    }

    override fun initState() {
        mImmersionBar = ImmersionBar.with(this)
        mImmersionBar.barColor(R.color.white)
                .statusBarDarkFont(true)
                .keyboardEnable(false)
                .navigationBarEnable(false)
        mImmersionBar.init()
    }

    /**
     * An empty field gets the normal default face and any text makes it bold. Typing one character
     * turns the field bold, and deleting it turns it normal again.
     */
    private fun changeEditText(view: EditText) {
        if (TextUtils.isEmpty(view.text)) {
            view.setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
        } else {
            view.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD)
        }
    }


    override fun setUserBankInfo(bankAccountName: String?, bankAccountNumber: String?, bankName: String?) {
        // Setting text fires onTextChanged, so the filled fields turn bold without any typing.
        findViewById<EditText>(R.id.et_bank_account_name).text = Editable.Factory.getInstance().newEditable(bankAccountName)
        findViewById<EditText>(R.id.et_bank_account).text = Editable.Factory.getInstance().newEditable(bankAccountNumber)
        findViewById<EditText>(R.id.et_bank_name).text = Editable.Factory.getInstance().newEditable(bankName)
        // Only the label changes. The click still calls the same submit.
        findViewById<TextView>(R.id.tv_submit).text = "修改"
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_submit -> {
                val bankAccount = findViewById<EditText>(R.id.et_bank_account).text.toString()
                val bankAccountName = findViewById<EditText>(R.id.et_bank_account_name).text.toString()
                val bankName = findViewById<EditText>(R.id.et_bank_name).text.toString()
                // The fields are read as account, name, bank, but the presenter receives the
                // account name first, then the account number, then the bank name.
                mPresenter.submit(bankAccountName, bankAccount, bankName)
            }
        }
    }

}
