/*
 * Runs sign-in three ways: by account and password, by WeChat unionId, or automatically from
 * credentials saved in MMKV. Both login methods post to Urls.User_Login and are told apart by
 * loginType "0" or "2". On success each stores the returned User under "login_user" and a
 * UserLocal under "user_local", opens ShopHomeActivity and finishes the current activity.
 * autoLogin reads "user_local" back and replays one of the two logins, so the password saved there
 * must be the form the server accepted.
 */
package com.syravel.weex.mvp.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.tencent.mmkv.MMKV;
import com.syravel.baselibrary.mvp.BasePresenter;
import com.syravel.weex.beans.User;
import com.syravel.weex.beans.UserLocal;
import com.syravel.weex.beans.WeChatUserInfo;
import com.syravel.weex.config.Urls;
import com.syravel.weex.mvp.view.LoginView;
import com.syravel.weex.net.okgo.HttpRequest;
import com.syravel.weex.net.okgo.callback.ObserverCallback;
import com.syravel.weex.net.okgo.model.LzyResponse;
import com.syravel.weex.ui.ShopHomeActivity;
import com.syravel.weex.ui.activity.BindAccountActivity;
import com.syravel.weex.utils.MD5;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class LoginPresenter extends BasePresenter<LoginView> {


    public LoginPresenter(Activity mContext, LoginView mvpView) {
        super(mContext, mvpView);
    }


    /**
     * With autoLogin true, psw is sent unchanged, as autoLogin() does with the saved hash;
     * otherwise it is MD5-hashed before sending.
     */
    public void login(String account, String psw, boolean autoLogin) {
        //记住账号
        if (autoLogin) {
            // This runs before the empty checks, so the view receives the account even when it is
            // empty.
            mvpView.setAutoLoginAccount(account);
        }

        if (TextUtils.isEmpty(account)) {
            mvpView.showToast("请输入帐号");
            return;
        }

        if (TextUtils.isEmpty(psw)) {
            mvpView.showToast("请输入密码");
            return;
        }

        Type type = new TypeToken<LzyResponse<User>>() {
        }.getType();

        Map<String, String> map = new HashMap<>();
        map.put("username", account);
        if (autoLogin) {
            map.put("password", psw);
        } else {
            map.put("password", MD5.MD5_32(psw));
        }
        map.put("loginType", "0");
        HttpRequest.getDefault().postRequest(type, mContext, Urls.User_Login, map,
                true, new ObserverCallback<User>() {
                    @Override
                    public void onSuccess(User loginUser) {
                        MMKV.defaultMMKV().encode("login_user", loginUser);
                        // map.get("password") is the value actually sent, so the saved UserLocal
                        // keeps that form of the password for a later autoLogin.
                        UserLocal userLocal = new UserLocal(account, map.get("password"));
                        MMKV.defaultMMKV().encode("user_local", userLocal);
                        Intent intent = new Intent(mContext, ShopHomeActivity.class);
                        mContext.startActivity(intent);
                        mContext.finish();
                    }

                    @Override
                    public void onError(String errorMsg) {
                        mvpView.showToast(errorMsg);
                    }
                });
    }

    public void login(WeChatUserInfo info) {
        Type type = new TypeToken<LzyResponse<User>>() {
        }.getType();

        Map<String, String> map = new HashMap<>();
        map.put("unionId", info.getUnionid());
        // loginType "2" marks this as the WeChat login on the same endpoint.
        map.put("loginType", "2");

        HttpRequest.getDefault().postRequest(type, mContext, Urls.User_Login, map,
                true, new ObserverCallback<User>() {
                    @Override
                    public void onSuccess(User loginUser) {
                        UserLocal userLocal = new UserLocal(info.getUnionid());
                        MMKV.defaultMMKV().encode("user_local", userLocal);
                        MMKV.defaultMMKV().encode("login_user", loginUser);
                        Intent intent = new Intent(mContext, ShopHomeActivity.class);
                        mContext.startActivity(intent);
                        mContext.finish();
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // A message containing "请先授权" opens BindAccountActivity with the
                        // WeChatUserInfo to bind an existing account; it is started for result
                        // with request code 200, which the hosting activity must handle.
                        if (errorMsg.contains("请先授权")) {
                            //进去绑定已经注册过的账号
                            Intent intent = new Intent(mContext, BindAccountActivity.class);
                            intent.putExtra("info", info);
                            mContext.startActivityForResult(intent, 200);
                        } else {
                            mvpView.showToast(errorMsg);
                        }
                    }
                });
    }

    /**
     * 自动登录
     */
    public void autoLogin() {
        final UserLocal localUserInfo = MMKV.defaultMMKV().decodeParcelable("user_local", UserLocal.class);
        if (localUserInfo == null) return;

        // Saved loginType 0 with a unionid replays the WeChat login, and 1 with account and hash
        // replays the password login; any other combination does nothing. These values are
        // UserLocal's own and differ from the "0" and "2" sent to the server.
        if (localUserInfo.loginType == 0 && !TextUtils.isEmpty(localUserInfo.unionid)) {
            login(new WeChatUserInfo(localUserInfo.unionid));

        } else if (1 == localUserInfo.loginType && !TextUtils.isEmpty(localUserInfo.account) && !TextUtils.isEmpty(localUserInfo.pass_word_md5)) {
            login(localUserInfo.account, localUserInfo.pass_word_md5, true);
        }
    }
}
