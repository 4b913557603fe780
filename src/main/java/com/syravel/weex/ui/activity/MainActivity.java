/*
 * Hosts the activity_main screen with no presenter. During setup it asks for external storage read
 * and write permissions, whose result callbacks do nothing, and then immediately starts
 * SettingActivity. Later it logs the logged-in user's store id, and a tap on the iv view opens
 * WeChatInfoActivity.
 */
package com.syravel.weex.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.syravel.baselibrary.mvp.BasePresenter;
import com.syravel.baselibrary.ui.BaseActivity;
import com.syravel.weex.R;
import com.syravel.weex.config.AppInfos;

import java.util.List;

public class MainActivity extends BaseActivity {


    @Override
    protected int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }


    @Override
    protected void initView() {
        // The permission request is started but not awaited, so SettingActivity is launched
        // whether or not the user grants storage access.
        AndPermission.with(this)
                .requestCode(11)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, List<String> grantPermissions) {

                    }

                    @Override
                    public void onFailed(int requestCode, List<String> deniedPermissions) {

                    }
                }).start();
        startActivity(new Intent(this, SettingActivity.class));
    }

    @Override
    protected void processLogic() {
        // Requires getLoginUser to return a user at this point, because storeId is read from the
        // result directly.
        Log.d("ftd", "id:" + AppInfos.getLoginUser().storeId);
    }

    /**
     * Reached through the binding class for the iv view; any other id falls to default and is
     * ignored.
     */
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv:
                startActivity(WeChatInfoActivity.class);
                break;
            default:
                break;
        }
    }
}
