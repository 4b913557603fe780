/*
 * Shows a WeChat account as bound, with real and nick names, or as unbound, or receives
 * WeChatUserInfo from a callback.
 */
package com.syravel.weex.mvp.view

import com.syravel.baselibrary.mvp.IBaseView
import com.syravel.weex.beans.WeChatUserInfo

interface SettleWeChatAccountView :IBaseView {

    fun setBindState(realName: String?, nickName: String?)

    fun setUnBindState()

    fun setWeChatCallBack(info: WeChatUserInfo)


}
