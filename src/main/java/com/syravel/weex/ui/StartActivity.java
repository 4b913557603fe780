/*
 * Runs a silent login on app start from the record saved in MMKV under "user_local". A WeChat
 * record (local loginType 0 with a unionid) is posted as server loginType "2". An account record
 * (local loginType 1 with account and hashed password) is posted as server loginType "0". On
 * success the returned user is stored under "login_user", the local record is rewritten,
 * ShopHomeActivity opens and this screen finishes. A missing record, a bad record or a failed
 * request leads to LoginActivity instead, with any error shown as a toast. Every request uses a
 * client with 5-second timeouts.
 */
package com.syravel.weex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.tencent.mmkv.MMKV;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.syravel.weex.R;
import com.syravel.weex.beans.User;
import com.syravel.weex.beans.UserLocal;
import com.syravel.weex.beans.WeChatUserInfo;
import com.syravel.weex.config.Urls;
import com.syravel.weex.net.okgo.HttpRequest;
import com.syravel.weex.net.okgo.callback.ObserverCallback;
import com.syravel.weex.net.okgo.model.LzyResponse;
import com.syravel.weex.ui.activity.LoginActivity;
import com.syravel.weex.utils.MD5;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 启动页面
 *
 */
public class StartActivity extends RxAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, or Android throws,
        // so this order is required.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置全屏
        setContentView(R.layout.activity_start);
        // The start layout stays on screen until a login callback or onAutoError moves on.
        autoLogin();
    }

    /**
     * 自动登录
     */
    public void autoLogin() {
        // The null branch covers the case where no record has been saved yet.
        UserLocal userLocal = MMKV.defaultMMKV().decodeParcelable("user_local", UserLocal.class);
        if (userLocal != null) {
            // A record whose type is neither 0 nor 1, or whose needed fields are blank, goes to
            // the login page with its account, which may be null.
            if (0 == userLocal.loginType && !TextUtils.isEmpty(userLocal.unionid)) {
                login(new WeChatUserInfo(userLocal.unionid));
            } else if (1 == userLocal.loginType && !TextUtils.isEmpty(userLocal.account) && !TextUtils.isEmpty(userLocal.pass_word_md5)) {
                // Passes true because the stored password is already a hash, so it must not be
                // hashed again; autoLogin is the only caller in this class.
                login(userLocal.account, userLocal.pass_word_md5, true);
            } else {
                onAutoError("", userLocal.account);
            }

        } else {
            onAutoError("");
        }
    }


    /**
     * 用户账号登录
     *
     * @param account
     * @param password
     */
    public void login(String account, String password, boolean isMd5) {
        // The anonymous subclass keeps the generic type LzyResponse<User> at runtime so the
        // response can be parsed into a User.
        TypeToken<LzyResponse<User>> typeToken = new TypeToken<LzyResponse<User>>() {
        };
        HashMap<String, String> map = new HashMap();
        map.put("username", account);
        if (isMd5) {
            map.put("password", password);
        } else {
            map.put("password", MD5.MD5_32(password));
        }
        // The server codes ("0" for account, "2" for WeChat) differ from the local UserLocal codes
        // (1 and 0).
        map.put("loginType", "0");
        HttpRequest.getDefault().postRequest(typeToken.getType(), this, Urls.User_Login, map, false, new ObserverCallback<User>() {
            @Override
            public void onSuccess(User user) {
                MMKV.defaultMMKV().encode("login_user", user);
                // map.get("password") is the value actually sent, so the stored password is always
                // the hash whichever isMd5 was given.
                UserLocal userLocal = new UserLocal(account, map.get("password"));
                MMKV.defaultMMKV().encode("user_local", userLocal);
                Intent intent = new Intent(StartActivity.this, ShopHomeActivity.class);
                StartActivity.this.startActivity(intent);
                // Finishing removes the start screen from the back stack, so Back does not return
                // to it.
                StartActivity.this.finish();
            }

            @Override
            public void onError(String message) {
                // Passing the account lets the login page prefill it after a failed auto login.
                onAutoError(message, account);
            }
        }, getTimeOutClient());
    }

    /**
     * 微信号登录
     *
     */
    public void login(WeChatUserInfo info) {
        TypeToken<LzyResponse<User>> typeToken = new TypeToken<LzyResponse<User>>() {
        };
        HashMap<String, String> map = new HashMap();
        map.put("unionId", info.getUnionid());
        map.put("loginType", "2");
        HttpRequest.getDefault().postRequest(typeToken.getType(), this, Urls.User_Login, map, false, new ObserverCallback<User>() {
            @Override
            public void onSuccess(User user) {
                UserLocal userLocal = new UserLocal(info.getUnionid());
                MMKV.defaultMMKV().encode("user_local", userLocal);
                MMKV.defaultMMKV().encode("login_user", user);
                Intent intent = new Intent(StartActivity.this, ShopHomeActivity.class);
                StartActivity.this.startActivity(intent);
                StartActivity.this.finish();
            }

            @Override
            public void onError(String message) {
                // No account is known for a WeChat login, so the login page opens with an empty
                // field.
                onAutoError(message);
            }
        }, getTimeOutClient());
    }

    /**
     * An empty error skips the toast, for example when no saved record exists.
     */
    private void onAutoError(String error, String account) {
        if (!TextUtils.isEmpty(error)) {
            Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
        }
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("account", account);
        startActivity(intent);
        finish();
    }

    private void onAutoError(String error) {
        onAutoError(error, "");
    }


    private OkHttpClient getTimeOutClient() {
        // newBuilder derives a new client from OkGo's shared one, keeping its setup but using
        // shorter timeouts without changing the shared client.
        OkHttpClient.Builder builder = OkGo.getInstance().getOkHttpClient().newBuilder();
        builder.connectTimeout(5, TimeUnit.SECONDS);
        builder.readTimeout(5, TimeUnit.SECONDS);
        builder.writeTimeout(5, TimeUnit.SECONDS);
        return builder.build();
    }
}
