/*
 * Shows the logged-in seller's WeChat binding from AppInfos's cached user, with no network call.
 */
package com.syravel.weex.ui.activity;

import android.widget.TextView;

import com.syravel.baselibrary.mvp.BasePresenter;
import com.syravel.baselibrary.ui.BaseActivity;
import com.syravel.weex.R;
import com.syravel.weex.beans.User;
import com.syravel.weex.config.AppInfos;

/**
 * The logged-in seller's WeChat: its name and whether it is bound.
 */
public class WeChatInfoActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_wechat_info;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        initCommonTitle("微信信息");
    }

    @Override
    protected void processLogic() {
        User user = AppInfos.getLoginUser();
        // Only a user whose isBindWechat equals "true" in any letter case counts as bound. A null
        // user or any other value shows "未绑定" and an empty name.
        boolean bound = user != null && "true".equalsIgnoreCase(user.isBindWechat);
        ((TextView) findViewById(R.id.tv_wechat_name)).setText(bound ? user.wechatNickName : "");
        ((TextView) findViewById(R.id.tv_bind_state)).setText(bound ? "已绑定" : "未绑定");
    }
}
