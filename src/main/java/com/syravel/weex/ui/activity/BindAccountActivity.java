/*
 * Links a WeChat identity, received as the "info" extra, to a merchant account and password typed
 * by the user. A shared TextWatcher turns the submit button blue when both fields have text and
 * grey otherwise. On submit, the trimmed inputs are checked and the password is MD5-hashed. The
 * request is then posted with parameters built by WechatBindUtil from the account, the hash and
 * the WeChat info. On success, the user and a unionid-only local record are saved so the next app
 * start logs in through WeChat. The screen then returns result 105 and finishes.
 */
package com.syravel.weex.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.tencent.mmkv.MMKV;
import com.syravel.baselibrary.mvp.BasePresenter;
import com.syravel.baselibrary.ui.BaseActivity;
import com.syravel.weex.R;
import com.syravel.weex.beans.User;
import com.syravel.weex.beans.UserLocal;
import com.syravel.weex.beans.WeChatUserInfo;
import com.syravel.weex.config.Urls;
import com.syravel.weex.net.okgo.HttpRequest;
import com.syravel.weex.net.okgo.callback.ObserverCallback;
import com.syravel.weex.net.okgo.model.LzyResponse;
import com.syravel.weex.utils.MD5;
import com.syravel.weex.utils.WechatBindUtil;

import java.util.HashMap;

/**
 * 绑定用户账号界面
 *
 */
public class BindAccountActivity extends BaseActivity implements View.OnClickListener, TextWatcher
{

    /**
     * These views are set by BindAccountActivity_ViewBinding and cleared again when it unbinds.
     */
    EditText etAccount;
    EditText etPassword;
    TextView tvSubmit;

    /**
     * This must be set before a bind succeeds, because onSuccess reads its unionid.
     */
    private WeChatUserInfo info;

    @Override
    protected int getLayout() {
        return R.layout.activity_bind_account;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        initCommonTitle(" ");
        Intent intent = getIntent();
        if (intent != null) {
            info = (WeChatUserInfo) intent.getSerializableExtra("info");
        }
        // Both fields share one watcher, so an edit to either one rechecks the button.
        etAccount.addTextChangedListener(this);
        etPassword.addTextChangedListener(this);
        tvSubmit.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_submit) {
            bindAccount(etAccount.getText().toString().trim(), etPassword.getText().toString().trim());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads both fields instead of s, since s holds only the field that changed. These values
        // are untrimmed, so input of only spaces turns the button blue but is still rejected by
        // the trimmed check in bindAccount.
        if (TextUtils.isEmpty(etAccount.getText().toString()) || TextUtils.isEmpty(etPassword.getText().toString())) {
            tvSubmit.setBackgroundResource(R.mipmap.bg_btn_submit_grey);
        } else {
            tvSubmit.setBackgroundResource(R.mipmap.bg_btn_submit_blue);
        }
    }

    /**
     * 绑定用户
     *
     * @param account
     * @param password
     */
    private void bindAccount(String account, String password) {
        // The account is checked first, so when both fields are empty only the account prompt is
        // shown.
        if (TextUtils.isEmpty(account)) {
            showToast("请输入商家帐号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showToast("请输入商家密码");
            return;
        }
        TypeToken<LzyResponse<User>> typeToken = new TypeToken<LzyResponse<User>>() {
        };
        HashMap<String, String> map = WechatBindUtil.bindParams(account, MD5.MD5_32(password), info);
        HttpRequest.getDefault().postRequest(typeToken.getType(), this, Urls.User_Login, map, true, new ObserverCallback<User>() {
            @Override
            public void onSuccess(User user) {
                MMKV.defaultMMKV().encode("login_user", user);
                // Only the unionid is kept, which makes StartActivity take its WeChat branch on
                // the next launch.
                UserLocal userLocal = new UserLocal(info.getUnionid());
                MMKV.defaultMMKV().encode("user_local", userLocal);
                // 105 is the result code that LoginActivity checks in onActivityResult.
                setResult(105);
                finish();
            }

            @Override
            public void onError(String message) {
                // On failure the user stays on this screen with the inputs kept, so they can
                // retry.
                showToast(message);
            }
        });
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
