package com.syravel.weex.config;

import com.syravel.baselibrary.utils.antiShake.AntiShake;
import com.syravel.weex.BuildConfig;

/**
 * The backend's addresses. The system property weex.baseUrl points the app at another backend
 * (such as the stand-in in stubs/); without it BuildConfig.BaseUrl stands.
 */
public final class Urls {

    public static AntiShake antiShake = new AntiShake();

    public static final String BASE_URL = System.getProperty("weex.baseUrl", BuildConfig.BaseUrl);
    /** WeChat's sign-in API; the backend stand-in serves it too. */
    public static final String WECHAT_API = System.getProperty("weex.baseUrl", "https://api.weixin.qq.com/");
    /** Where uploaded pictures are served. */
    public static final String BASE_PICURL = BASE_URL + "pic/";
    /** The settlement rules page. */
    public static final String SETTLE_INFO = BASE_URL + "web/settle_info.html";

    /** loginType 0 account and MD5 password, 1 binds an account to a unionId, 2 unionId. */
    public static final String User_Login = BASE_URL + "user/login";
    /** + sellerId + "/password/edit" */
    public static final String EDIT_PASSWORD = BASE_URL + "password/user/";
    /** + sellerId + "?unionId=" */
    public static final String UNBIND_WECHAT = BASE_URL + "user/unbindWechat/";
    public static final String UPDATE_APP_CHECK = BASE_URL + "app/version/check";
    public static final String BIND_GETUIPUSH_CID = BASE_URL + "push/bindCid";

    public static final String businessWaySelectAll = BASE_URL + "statistics/businessWay/selectAll";
    public static final String businessWaySelectAllDetail = BASE_URL + "statistics/businessWay/selectAllDetail";

    public static final String ORDER_LIST = BASE_URL + "order/list";
    /** + "?orderId=" */
    public static final String ORDER_DETAIL = BASE_URL + "order/detail";
    /** + "?storeId=" */
    public static final String CHECK_YUYUE_NUMS = BASE_URL + "order/subscribe/unreadCount";
    /** + "?storeId=" */
    public static final String CLEAR_YUYUE_NUMS = BASE_URL + "order/subscribe/clearUnread";
    /** + "?goodsId=" */
    public static final String GOOD_DETAIL = BASE_URL + "goods/detail";

    /** GET + storeId + "/" + ticketSn; POST + sellerId verifies. */
    public static final String getVerifiConsumeShop = BASE_URL + "consume/shop/";
    /** + "storeId=" + storeId + "&ticketSn=" + ticketSn, or params. */
    public static final String getVerifiConsumeDetailPlus = BASE_URL + "consume/plus/detail?";
    public static final String getVerifiConsumePlus = BASE_URL + "consume/plus/verify";
    public static final String VERIFIRECORD_LIST = BASE_URL + "consume/record/list";

    public static final String Settlement_Bind_Info = BASE_URL + "shop/settle/bindInfo";
    /** type "1" bank, "2" WeChat. */
    public static final String Update_Settle_Bind_Info = BASE_URL + "shop/settle/bindInfo/update";
    public static final String Settlement_Info = BASE_URL + "shop/settle/settlementInfo";
    /** + storeId */
    public static final String Can_Compute_List = BASE_URL + "shop/settle/list/";

    /** + the parent's storeId */
    public static final String Select_By_Parentid = BASE_URL + "store/selectByParentId/";
    /** + sellerId */
    public static final String getStoreDetail = BASE_URL + "store/detail/";
    public static final String editStoreMessage = BASE_URL + "store/edit";
    public static final String uploudPic = BASE_URL + "upload/pic";

    private Urls() {
    }
}
