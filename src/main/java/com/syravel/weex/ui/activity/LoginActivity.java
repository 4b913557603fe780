/*
 * Handles account login and WeChat login. Account login passes the trimmed fields to
 * LoginPresenter. For WeChat, a tap asks WeChatLoginUtils for authorization with the state
 * "loginState". The result comes back as an EventBus HashMap on the main thread, which shows the
 * loading dialog and hands the map back to WeChatLoginUtils. That utility then calls onSuccess or
 * onError on this screen, which dismiss the dialog; onSuccess also passes the user info to the
 * presenter. The "account" extra is prefilled, and result 105 for request 200 opens
 * ShopHomeActivity.
 */
package com.syravel.weex.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.syravel.baselibrary.ui.BaseActivity;
import com.syravel.weex.R;
import com.syravel.weex.beans.WeChatUserInfo;
import com.syravel.weex.config.WeChatLoginUtils;
import com.syravel.weex.mvp.presenter.LoginPresenter;
import com.syravel.weex.mvp.view.LoginView;
import com.syravel.weex.ui.ShopHomeActivity;
import com.syravel.weex.ui.webview.BrowserActivity;
import com.syravel.weex.widgets.NewLoadingDialog;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户登录界面
 *
 */
public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginView, WeChatLoginUtils.OnWeChatInfoListener {

    EditText etAccount;
    EditText etPassword;
    TextView tvLogin;
    LinearLayout ll_ceshi;
    ImageView iv_wechat_login;
    /**
     * The same state string is sent with the authorization request and passed again when its
     * result is handled.
     */
    private final String LOGINSTATE = "loginState";
    /**
     * Created only by the WeChat tap. getWeChatAuthCode, onSuccess and onError all use it, so they
     * depend on that tap happening first.
     */
    private NewLoadingDialog dialog;

    @Override
    protected void initState() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar
                .statusBarDarkFont(false)
                .keyboardEnable(false)
                .navigationBarEnable(false);
        mImmersionBar.init();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected LoginPresenter getPresenter() {
        return new LoginPresenter(this, this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check avoids unregistering a subscriber that was never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void initView() {
        // This registration is undone in onDestroy, so the two must stay paired.
        EventBus.getDefault().register(this);
        initCommonTitle("登录");
    }

    private void initDialog() {
        if (dialog == null) {
            dialog = new NewLoadingDialog();
        }
    }


    @Override
    protected void processLogic() {
        Intent intent = getIntent();
        if (intent != null) {
            // StartActivity sends this after a failed auto login; a missing or empty value leaves
            // the field blank.
            String account = intent.getStringExtra("account");
            if (!TextUtils.isEmpty(account)) {
                etAccount.setText(account);
            }
        }
    }

    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_agreement:
                //用户协议
                Intent intent = new Intent(this, BrowserActivity.class);
                intent.putExtra("param_url", "file:///android_asset/youtoo_agreement.html");
                startActivity(intent);
                break;
            case R.id.tv_login:
                //登录
                mPresenter.login(etAccount.getText().toString().trim(), etPassword.getText().toString().trim(), false);
                break;
            // These test buttons only fill in preset credentials; no login happens until tv_login
            // is tapped.
            case R.id.btn_ceshi:
                etAccount.setText("test_user_a");
                etPassword.setText("PASSWORD_PLACEHOLDER");
                break;
            case R.id.btn_doudecheng:
                etAccount.setText("test_user_c");
                etPassword.setText("PASSWORD_PLACEHOLDER");
                break;
            case R.id.btn_decheng:
                etAccount.setText("test_user_b");
                etPassword.setText("PASSWORD_PLACEHOLDER");
                break;
            case R.id.btn_guoqing:
                etAccount.setText("13800000000");
                etPassword.setText("PASSWORD_PLACEHOLDER");
                break;
            case R.id.tv_forget_password:
                showToast("忘记密码，请联系示例客服" + "000-0000000");
                break;
            // Shows or hides the panel that holds the test buttons.
            case R.id.fab_ceshi:
                if (ll_ceshi.getVisibility() == View.VISIBLE) {
                    ll_ceshi.setVisibility(View.GONE);
                } else {
                    ll_ceshi.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.iv_wechat_login://微信登录
                // The dialog must exist before the authorization result arrives, because
                // getWeChatAuthCode shows it.
                initDialog();
                WeChatLoginUtils.getInstance().getWeChatInfo(LOGINSTATE);
                break;

        }
    }

    /**
     * EventBus matches events by class, so any HashMap posted to the default bus arrives here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getWeChatAuthCode(HashMap<String, String> map) {
        dialog.show(getFragmentManager(), "login");
        // Passing this as the listener routes the outcome to onSuccess or onError below.
        WeChatLoginUtils.getInstance().onWeChatEvent(this, LOGINSTATE, map, this);
    }

    /*********************微信登陆***************************/
    /**
     * 获取微信用户信息成功
     *
     * @param info
     */
    @Override
    public void onSuccess(WeChatUserInfo info) {
        dialog.dismiss();
        if (mPresenter != null) {
            mPresenter.login(info);
        }
    }

    /**
     * 获取微信用户信息失败
     *
     * @param error
     */
    @Override
    public void onError(String error) {
        dialog.dismiss();
        showToast(error);
    }

    @Override
    public void setAutoLoginAccount(String account) {
        etAccount.setText(account);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 105 is the result code BindAccountActivity sets after a successful bind, so a bound user
        // goes straight to the shop home.
        if (requestCode == 200 && resultCode == 105) {
            startActivity(ShopHomeActivity.class);
            finish();
        }
    }
}
