/*
 * View callbacks for cache clearing, WeChat results delivered as JSON or as failure text, and
 * unbinding.
 */
package com.syravel.weex.mvp.view

import com.syravel.baselibrary.mvp.IBaseView

interface ISettingView : IBaseView{

    /* 清除缓存成功 */
    fun finishClearCache()

    fun wechatSuccess(json:String)
    fun wechatFailed(text: String)

    fun unbindSuccess(msg:String)

}
