/*
 * Callbacks that report the outcome of a password change; a failure carries an error message.
 */
package com.syravel.weex.mvp.view

import com.syravel.baselibrary.mvp.IBaseView

interface IChangepwdView : IBaseView{

    /**
     * 修改密码成功后回调
     */
    abstract fun changePwdSuccess()

    /**
     * 修改密码失败后回调
     */
    abstract fun changePwdFailed(errorMsg:String)
}
