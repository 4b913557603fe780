/*
 * Shows a store's details, refetching them from the server each time the screen starts, and opens
 * a separate screen for each editable item. The fetched response fills the text views, showing a
 * placeholder for an empty contact, phone or address. It also keeps the coordinates, slide URL and
 * description for later clicks. onViewClicked dispatches on view id: most rows open their screen
 * directly with the current values as extras. The address row first asks for location permission,
 * and the location screen opens only from the permission callback.
 */
package com.syravel.weex.ui.shopSetting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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

public class StoreSettingActivity extends BaseActivity {
    /**
     * Package-private so StoreSettingActivity_ViewBinding, in the same package, can assign these
     * views.
     */
    TextView tvTitle;
    TextView storeSettingName;
    TextView storeSettingContact;
    TextView storeSettingPhone;
    TextView storeSettingAddress;
    /**
     * Copied from the last successful fetch and null until then, so a click before the response
     * arrives passes null extras.
     */
    private String storeWd, storeJd, storeSlideUrl, description;

    @Override
    protected int getLayout() {
        return R.layout.activity_store_setting;
    }

    @Override
    protected BasePresenter getPresenter() {
        // No presenter is used; all logic lives in this activity.
        return null;
    }

    @Override
    protected void initView() {
        tvTitle.setText("门店信息");
    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Refetching on every onStart means that coming back from an edit screen shows the
        // server's updated values.
        getData();
    }

    private void getData() {
        TypeToken<LzyResponse<ShopDetail>> typeToken = new TypeToken<LzyResponse<ShopDetail>>() {
        };
        // The TypeToken keeps the generic type LzyResponse<ShopDetail> at runtime for parsing; the
        // URL is the store-detail path with the logged-in user's sellerId appended.
        HttpRequest.getDefault().getRequest(typeToken.getType(), this, Urls.getStoreDetail + AppInfos.getLoginUser().sellerId, null, true, new ObserverCallback<ShopDetail>() {
            @Override
            public void onSuccess(ShopDetail shopDetail) {
                // The store name is shown as given, with no placeholder check, unlike the three
                // fields below.
                storeSettingName.setText(shopDetail.getStoreName());
                // When Tools.isNull reports the value empty, the placeholder text is shown
                // instead, and that text is what later clicks pass on as content.
                if (Tools.isNull(shopDetail.getMemberName())) {
                    storeSettingContact.setText("暂无");
                } else {
                    storeSettingContact.setText(shopDetail.getMemberName());
                }
                if (Tools.isNull(shopDetail.getStoreTel())) {
                    storeSettingPhone.setText("暂无");
                } else {
                    storeSettingPhone.setText(shopDetail.getStoreTel());
                }
                if (Tools.isNull(shopDetail.getStoreAddress())) {
                    storeSettingAddress.setText("暂无");
                } else {
                    storeSettingAddress.setText(shopDetail.getStoreAddress());
                }
                // Not displayed; kept for the address, picture and introduction screens started
                // from onViewClicked.
                storeWd = shopDetail.getStoreWd();
                storeJd = shopDetail.getStoreJd();
                storeSlideUrl = shopDetail.getStoreSlideUrl();
                description = shopDetail.getStoreBody();
            }

            @Override
            public void onError(String s) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    public void onViewClicked(View view) {
        // Ids with no case here do nothing on click.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.store_setting_contact_ll:
                Intent contact = new Intent(this, ShopEditActivity.class);
                // The same edit screen serves both rows, told apart by the type extra: 1 here, 0
                // for the phone.
                contact.putExtra("type", 1);
                // Passes the displayed text, so with no contact on record the content extra is the
                // placeholder, not an empty string.
                contact.putExtra("content", storeSettingContact.getText().toString());
                startActivity(contact);
                break;
            case R.id.store_setting_phone_ll:
                Intent phone = new Intent(this, ShopEditActivity.class);
                phone.putExtra("type", 0);
                phone.putExtra("content", storeSettingPhone.getText().toString());
                startActivity(phone);
                break;
            case R.id.store_setting_address_ll:
                // The location screen is not started here; only the permission callback starts it
                // once access is granted.
                requestLocationPermission();
                break;
            case R.id.store_setting_pic_ll:
                Intent pic = new Intent(this, ShopPicActivity.class);
                pic.putExtra("storeSlideUrl", storeSlideUrl);
                // type is 1 for this screen and for the introduction screen below.
                pic.putExtra("type", 1);
                startActivity(pic);
                break;
            case R.id.store_setting_introduce_ll:
                Intent introduce = new Intent(this, ShopDescriptionActivity.class);
                introduce.putExtra("description", description);
                introduce.putExtra("type", 1);
                startActivity(introduce);
                break;
        }
    }

    // Asks for the location permission, then opens the location picker.
    private void requestLocationPermission() {
        // Request code 123 links this request to the check at the start of onSucceed.
        AndPermission.with(this)
                .requestCode(123)
                .permission(PermissionsConfig.LOCATION)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        // The rationale dialog is shown with the base context rather than the
                        // activity.
                        PermissionTipsDialog.getDefault().showRationalePermission(rationale, getBaseContext());
                    }
                })
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, List<String> grantPermissions) {
                        // Successfully.
                        if (123 == requestCode) {
                            // Rechecks the granted list; if access is still missing, the never-ask
                            // dialog is shown instead of the location screen.
                            if (AndPermission.hasPermission(getBaseContext(), grantPermissions)) {
                                Intent address = new Intent(StoreSettingActivity.this, ShopLocationActivity.class);
                                address.putExtra("storeWd", storeWd);
                                address.putExtra("storeJd", storeJd);
                                // Like the edit rows, passes the displayed address, which may be
                                // the placeholder.
                                address.putExtra("address", storeSettingAddress.getText().toString());
                                address.putExtra("type", 1);
                                startActivity(address);
                            } else {
                                PermissionTipsDialog.getDefault().showNeverAskPermission(StoreSettingActivity.this);
                            }
                        }
                    }

                    @Override
                    public void onFailed(int requestCode, List<String> deniedPermissions) {
                        // Failure.
                        if (AndPermission.hasAlwaysDeniedPermission(getBaseContext(), deniedPermissions)) {
                            PermissionTipsDialog.getDefault().showNeverAskPermission(StoreSettingActivity.this);
                        } else {
                            PermissionTipsDialog.getDefault().showNeverAskPermission(StoreSettingActivity.this);
                        }
                    }
                })
                .start();
    }
}
