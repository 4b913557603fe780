/*
 * Gathers string keys, integer codes and text fragments in a companion object, so other code reads
 * them as Constants.NAME without creating an instance.
 */
package com.syravel.weex.config

class Constants {


    /**
     * Every member is const, so its value is copied into each caller at compile time, and a change
     * needs those callers rebuilt.
     */
    companion object {

        const val USER = "login_user"
        const val IS_SETTLE = "is_settle"
        const val USER_SEX = "user_sex"

        // 返回设置页面请求码
        const val GO_SETTING = 1

        // 是否正在进行升级？
        const val UPDATING_NOW = "is_updating"


        /**
         * 版本更新url
         */
        const val UPDATE_URL = "update_url"

        // 绑定推送ID
        const val PUSH_CID = "push_cid"

        /**
         * These three keys are camelCase strings, unlike the snake_case values around them, so
         * readers must match the exact spelling.
         */
        const val BANKACCOUNTNAME = "bankAccountName"
        const val BANKACCOUNTNUMBER = "bankAccountNumber"
        const val BANKNAME = "bankName"
        /**
         * A currency sign, not a key.
         */
        const val RMB = "¥"
        /**
         * 系统通知是否开启
         */
        const val NOTIFY_OPEN = "notify_open"

        // 是否登录
        const val IS_LOGIN = "islogin"
        const val USER_ID = "user_id"

        const val ID = "id"
        const val Account = "account"

        const val Title = "title"

        // 搜包码 订单搜索
        const val ORDER_SEARCH = "order_search"

        // 搜包码 核销搜索
        const val VERIFICATION_SEARCH = "verification_search"


        const val Shop_Account = "shop_account"

        const val sellerId = "sellerId"

        const val We_Chat_NickName = "nick_name"
        const val We_Chat_RealName = "real_name"
        const val Is_Bind_WeChat = "is_bind_wechat"

        // 0点的时间后缀
        const val TIME_SUFFIX = " 00:00:00"
        // 当天结束的时间后缀
        const val TIME_SUFFIX_END = " 23:59:59"
        // 用户地理位置
        const val User_Local = "user_local"

        // 退出店铺首页 动作
        const val EXIT_SHOPHOME = 3

        const val BYTES = "bytes"
        const val PARCELABLE = "parcelable"
    }
}
