package com.syravel.weex.utils;

import com.google.gson.reflect.TypeToken;
import com.syravel.weex.beans.User;
import com.syravel.weex.beans.WeChatUserInfo;
import com.syravel.weex.config.Urls;
import com.syravel.weex.interfa.IResultListener;
import com.syravel.weex.net.okgo.HttpRequest;
import com.syravel.weex.net.okgo.callback.ObserverCallback;
import com.syravel.weex.net.okgo.model.LzyResponse;

import java.util.HashMap;

/**
 * Binds a WeChat user to an account, as BindAccountActivity does, for the settings screen.
 */
public class WechatBindUtil {

    private static final WechatBindUtil INSTANCE = new WechatBindUtil();

    public static WechatBindUtil getInstance() {
        return INSTANCE;
    }

    /**
     * passwordMd5 is sent as it is. The seller the backend answers with is saved as the login.
     */
    public void bindAccount(String account, String passwordMd5, WeChatUserInfo info, final IResultListener listener) {
        HttpRequest.getDefault().postRequest(new TypeToken<LzyResponse<User>>() {
        }.getType(), null, Urls.User_Login, bindParams(account, passwordMd5, info), false, new ObserverCallback<User>() {
            @Override
            public void onSuccess(User user) {
                SpUtil.INSTANCE.encode("login_user", user);
                listener.resultSuccess("绑定成功");
            }

            @Override
            public void onError(String errorMsg) {
                MyToast.show(errorMsg);
                listener.resultError(errorMsg == null ? "" : errorMsg);
            }
        });
    }

    /**
     * The login that binds: the account, its password's MD5, and the WeChat user.
     */
    public static HashMap<String, String> bindParams(String account, String passwordMd5, WeChatUserInfo info) {
        HashMap<String, String> map = new HashMap<>();
        map.put("username", account);
        map.put("password", passwordMd5);
        map.put("loginType", "1");
        map.put("wechatNickName", info.getNickname());
        map.put("sex", info.getSex());
        map.put("userImg", info.getHeadimgurl());
        map.put("openId", info.getOpenid());
        map.put("unionId", info.getUnionid());
        return map;
    }
}
