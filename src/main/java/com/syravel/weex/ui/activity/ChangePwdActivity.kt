/*
 * Lets the user change a password: the screen shows the presenter's account, keeps the submit
 * frame disabled until all three inputs hold at least six characters, and hands the three texts to
 * the presenter on tap. The presenter answers through changePwdSuccess or changePwdFailed, which
 * both hide loading and toast a message; only success closes the screen. Three text watchers
 * re-check the same rule after each edit of their own field, reading the other two fields from the
 * views. The button state therefore always reflects the latest edit.
 */
package com.syravel.weex.ui.activity

import android.support.v7.widget.AppCompatEditText
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.syravel.baselibrary.ui.BaseActivity
import com.syravel.weex.R
import com.syravel.weex.mvp.presenter.ChangePwdPresenter
import com.syravel.weex.mvp.view.IChangepwdView
import com.syravel.weex.utils.MyToast

class ChangePwdActivity : BaseActivity<ChangePwdPresenter>(), IChangepwdView {
    /**
     * Called by the presenter on failure; errorMsg is shown centred and the screen stays open so
     * the user can edit and resubmit.
     */
    override fun changePwdFailed(errorMsg: String) {
        hideLoading()
        MyToast.showCenter(errorMsg)
    }

    /**
     * Called by the presenter on success; unlike the failure path it also finishes the activity.
     */
    override fun changePwdSuccess() {
        hideLoading()
        MyToast.showCenter("修改成功")
        finish()
    }

    override fun getLayout(): Int = R.layout.activity_change_pwd
    /**
     * This activity is passed for both constructor arguments of the presenter.
     */
    override fun getPresenter(): ChangePwdPresenter = ChangePwdPresenter(this@ChangePwdActivity, this@ChangePwdActivity)


    override fun initView() {
        findViewById<TextView>(R.id.tv_title).text = "修改密码"
        findViewById<TextView>(R.id.tv_account).text = mPresenter.account
        // The submit frame starts disabled so empty fields cannot be submitted; only
        // changeButtonStatus(true) from a watcher turns it on.
        findViewById<FrameLayout>(R.id.fl_changePWD).run {
            isClickable = false
            isEnabled = false
        }

        // The keyboard is hidden before submitting, and the raw texts are passed in the order old,
        // new, repeat with no trimming.
        findViewById<FrameLayout>(R.id.fl_changePWD).setOnClickListener {
            hiddenSoftInput()
            mPresenter.submit2ChangePWD(
                findViewById<AppCompatEditText>(R.id.et_oldpwd).text.toString(),
                findViewById<AppCompatEditText>(R.id.et_newpwd).text.toString(),
                findViewById<AppCompatEditText>(R.id.et_repeatNewpwd).text.toString()
            )
        }

        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            hiddenSoftInput()
            finish()
        }

        initListen()
    }


    /**
     * hideSoftInput is called with each of the three inputs in turn rather than only the focused
     * one.
     */
    private fun hiddenSoftInput() {
        hideSoftInput(findViewById(R.id.et_newpwd))
        hideSoftInput(findViewById(R.id.et_oldpwd))
        hideSoftInput(findViewById(R.id.et_repeatNewpwd))
    }


    /**
     * 监听输入框
     */
    private fun initListen() {
        // Each watcher applies one rule: old, new and repeat must all be non-empty and at least
        // six characters long. For example, old "123456", new "abcdef", repeat "abc" fails on the
        // repeat length of 3, so the button stays gray and disabled.
        findViewById<AppCompatEditText>(R.id.et_oldpwd)
            .addTextChangedListener(object : TextWatcher {
                // The edited field's text comes from s, while the other two are read fresh from
                // their views, so the check sees all three current values.
                override fun afterTextChanged(s: Editable?) {
                    val newpwd: String = findViewById<AppCompatEditText>(R.id.et_newpwd).text.toString()
                    val repeatNewPwd: String =
                        findViewById<AppCompatEditText>(R.id.et_repeatNewpwd).text.toString()
                    if (!TextUtils.isEmpty(newpwd)
                        && !TextUtils.isEmpty(repeatNewPwd)
                        && !TextUtils.isEmpty(s.toString())
                        && newpwd.length >= 6
                        && repeatNewPwd.length >= 6
                        && s.toString().length >= 6
                    ) {
                        changeButtonStatus(true)
                    } else {
                        changeButtonStatus(false)
                    }
                }

                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }

            })

        findViewById<AppCompatEditText>(R.id.et_newpwd)
            .addTextChangedListener(object : TextWatcher {
                // Same rule as the old-password watcher, with s now holding the new password.
                override fun afterTextChanged(s: Editable?) {
                    val oldpwd: String =
                        findViewById<AppCompatEditText>(R.id.et_oldpwd).text.toString()
                    val repeatNewPwd: String =
                        findViewById<AppCompatEditText>(R.id.et_repeatNewpwd).text.toString()
                    if (!TextUtils.isEmpty(oldpwd)
                        && !TextUtils.isEmpty(repeatNewPwd)
                        && !TextUtils.isEmpty(s.toString())
                        && oldpwd.length >= 6
                        && repeatNewPwd.length >= 6
                        && s.toString().length >= 6
                    ) {
                        changeButtonStatus(true)
                    } else {
                        changeButtonStatus(false)
                    }
                }

                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }

            })

        findViewById<AppCompatEditText>(R.id.et_repeatNewpwd)
            .addTextChangedListener(object : TextWatcher {
                // Same rule again, with s holding the repeated password; equality of new and
                // repeat is not checked here.
                override fun afterTextChanged(s: Editable?) {
                    val oldpwd: String =
                        findViewById<AppCompatEditText>(R.id.et_oldpwd).text.toString()
                    val newpwd: String = findViewById<AppCompatEditText>(R.id.et_newpwd).text.toString()
                    if (!TextUtils.isEmpty(oldpwd)
                        && !TextUtils.isEmpty(newpwd)
                        && !TextUtils.isEmpty(s.toString())
                        && oldpwd.length >= 6
                        && newpwd.length >= 6
                        && s.toString().length >= 6
                    ) {
                        changeButtonStatus(true)
                    } else {
                        changeButtonStatus(false)
                    }
                }

                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }

            })
    }


    /**
     * Clickable and enabled are always set together, and view_bg switches between the blue and
     * gray images so the button's look matches its state.
     */
    private fun changeButtonStatus(b: Boolean) {
        if (b) {
            findViewById<FrameLayout>(R.id.fl_changePWD).run {
                isClickable = true
                isEnabled = true
            }
            findViewById<View>(R.id.view_bg).setBackgroundResource(R.mipmap.btn_blue)
        } else {
            findViewById<FrameLayout>(R.id.fl_changePWD).run {
                isClickable = false
                isEnabled = false
            }
            findViewById<View>(R.id.view_bg).setBackgroundResource(R.mipmap.btn_gray)
        }
    }


    /**
     * Left empty; all setup happens in initView.
     */
    override fun processLogic() {
    }
}
