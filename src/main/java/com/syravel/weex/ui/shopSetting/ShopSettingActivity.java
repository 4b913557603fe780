/*
 * Shows the logged-in seller's store settings and opens an edit screen for each field. The store
 * details are fetched again on every onStart, so changes made on the child screens appear on
 * return. The response fills the visible text and also caches coordinates, picture paths and the
 * description, which are passed on as extras. The address screen opens only after location
 * permission is granted.
 */
package com.syravel.weex.ui.shopSetting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;
import com.syravel.baselibrary.mvp.BasePresenter;
import com.syravel.baselibrary.ui.BaseActivity;
import com.syravel.weex.R;
import com.syravel.weex.beans.ShopDetail;
import com.syravel.weex.config.AppInfos;
import com.syravel.weex.config.Urls;
import com.syravel.weex.net.okgo.HttpRequest;
import com.syravel.weex.net.okgo.callback.ObserverCallback;
import com.syravel.weex.net.okgo.model.LzyResponse;
import com.syravel.weex.utils.Tools;
import com.syravel.weex.utils.permission.PermissionTipsDialog;
import com.syravel.weex.utils.permission.PermissionsConfig;

import java.util.List;

/**
 * 商家设置
 */
public class ShopSettingActivity extends BaseActivity {

    /**
     * Assigned by the generated binding through ButterKnife.bind in onCreate.
     */
    ImageView ivBack;
    TextView tvTitle;
    TextView shopSettingName;
    TextView shopSettingType;
    TextView shopSettingLevel;
    TextView shopSettingContact;
    TextView shopSettingPhone;
    TextView shopSettingAddress;
    LinearLayout shopSettingContactLl;
    LinearLayout shopSettingPhoneLl;
    LinearLayout shopSettingPicLl;
    LinearLayout shopSettingAddressLl;
    LinearLayout shopSettingIntroduceLl;

    /**
     * Cached from the last getStoreDetail response and null until the first one arrives. Tapping a
     * row before then sends null extras.
     */
    private String description;
    private String storeJd;
    private String storeWd;
    private String storeSlideUrl;

    @Override
    protected void initView() {
        tvTitle.setText("商家设置");
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_shop_setting;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Reloads on each onStart rather than once in initView, so returning from any child screen
     * refreshes the values shown.
     */
    @Override
    protected void onStart() {
        super.onStart();
        getData();
    }

    private void getData() {
        TypeToken<LzyResponse<ShopDetail>> token = new TypeToken<LzyResponse<ShopDetail>>() {
        };
        // The seller id is appended straight onto the getStoreDetail URL, with no query
        // parameters.
        HttpRequest.getDefault().getRequest(token.getType(), this,
                Urls.getStoreDetail + AppInfos.getLoginUser().sellerId, null, true,
                new ObserverCallback<ShopDetail>() {
                    @Override
                    public void onSuccess(ShopDetail s) {
                        //设置商家名称
                        shopSettingName.setText(s.getStoreName());
                        //商家类型
                        if ("1".equals(s.getStoreCatagory())) {
                            shopSettingType.setText("连锁商家");
                        } else {
                            shopSettingType.setText("普通商家");
                        }
                        //商家等级
                        if (Tools.isNull(s.getSgName())) {
                            shopSettingLevel.setText("普通商家");
                        } else {
                            shopSettingLevel.setText(s.getSgName());
                        }
                        //联系人
                        if (Tools.isNull(s.getMemberName())) {
                            shopSettingContact.setText("暂无");
                        } else {
                            shopSettingContact.setText(s.getMemberName());
                        }
                        //联系电话
                        if (Tools.isNull(s.getStoreTel())) {
                            shopSettingPhone.setText("暂无");
                        } else {
                            shopSettingPhone.setText(s.getStoreTel());
                        }
                        //详细地址
                        if (Tools.isNull(s.getStoreAddress())) {
                            shopSettingAddress.setText("暂无");
                        } else {
                            shopSettingAddress.setText(s.getStoreAddress());
                        }
                        //疑似坐标
                        storeWd = s.getStoreWd();
                        storeJd = s.getStoreJd();
                        //店家图片
                        storeSlideUrl = s.getStoreSlideUrl();
                        //店家描述
                        description = s.getStoreBody();
                    }

                    @Override
                    public void onError(String resultInfo) {

                    }
                });
    }

    @Override
    protected void processLogic() {

    }

    /**
     * ShopEditActivity gets type 1 for the contact and 0 for the phone, together with the text
     * currently shown as "content".
     */
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.shop_setting_contact_ll:
                intent = new Intent(this, ShopEditActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("content", shopSettingContact.getText().toString());
                startActivity(intent);
                break;
            case R.id.shop_setting_phone_ll:
                intent = new Intent(this, ShopEditActivity.class);
                intent.putExtra("type", 0);
                intent.putExtra("content", shopSettingPhone.getText().toString());
                startActivity(intent);
                break;
            case R.id.shop_setting_pic_ll:
                intent = new Intent(this, ShopPicActivity.class);
                // No "type" extra is put here, so ShopPicActivity falls back to its default title.
                intent.putExtra("storeSlideUrl", storeSlideUrl);
                startActivity(intent);
                break;
            case R.id.shop_setting_address_ll:
                // The location screen opens only after the permission flow succeeds.
                requestLocationPermission();
                break;
            case R.id.shop_setting_introduce_ll:
                intent = new Intent(this, ShopDescriptionActivity.class);
                intent.putExtra("description", description);
                startActivity(intent);
                break;
        }
    }

    private void requestLocationPermission() {
        AndPermission.with(this)
                .requestCode(125)
                .permission(PermissionsConfig.LOCATION)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(
                            int requestCode, Rationale rationale) {
                        PermissionTipsDialog.getDefault()
                                .showRationalePermission(rationale, getBaseContext());
                    }
                })
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, List<String> grantPermissions) {
                        // 125 is the request code given above; a callback with any other code does
                        // nothing.
                        if (125 == requestCode) {
                            if (AndPermission.hasPermission(getBaseContext(), grantPermissions)) {
                                //用户允许该权限
                                Intent intent = new Intent(ShopSettingActivity.this,
                                        ShopLocationActivity.class);
                                // Passes the cached coordinates and the displayed address, which
                                // may be the placeholder text.
                                intent.putExtra("storeWd", storeWd);
                                intent.putExtra("storeJd", storeJd);
                                intent.putExtra("address",
                                        shopSettingAddress.getText().toString());
                                startActivity(intent);
                            } else {
                                //用户不允许该权限
                                PermissionTipsDialog.getDefault().showNeverAskPermission(
                                        ShopSettingActivity.this);
                            }
                        }
                    }

                    @Override
                    public void onFailed(int requestCode, List<String> deniedPermissions) {
                        if (AndPermission.hasAlwaysDeniedPermission(
                                getBaseContext(), deniedPermissions)) {
                            PermissionTipsDialog.getDefault().showNeverAskPermission(
                                    ShopSettingActivity.this);

                        } else {
                            PermissionTipsDialog.getDefault().showNeverAskPermission(
                                    ShopSettingActivity.this);
                        }
                    }
                })
                .start();
    }
}
