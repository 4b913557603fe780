/*
 * Edits one store field: the phone number when the "type" extra is 0, the contact name for any
 * other value. The field is prefilled from the "content" extra, and the sure button turns gray or
 * blue as the input empties or fills. On confirm, the input is checked for its type; an unchanged
 * value closes the screen without a request. Otherwise the value is posted with the storeId, and
 * the screen closes on success.
 */
package com.syravel.weex.ui.shopSetting;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.syravel.baselibrary.mvp.BasePresenter;
import com.syravel.baselibrary.ui.BaseActivity;
import com.syravel.weex.R;
import com.syravel.weex.config.AppInfos;
import com.syravel.weex.config.Urls;
import com.syravel.weex.net.okgo.HttpRequest;
import com.syravel.weex.net.okgo.callback.ObserverCallback;
import com.syravel.weex.net.okgo.model.LzyResponse;
import com.syravel.weex.utils.MyToast;
import com.syravel.weex.utils.Tools;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ShopEditActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.shop_edit_et)
    EditText shopEditEt;
    @BindView(R.id.shop_edit_init_ll)
    LinearLayout shopEditInitLl;
    @BindView(R.id.shop_edit_tv)
    TextView shopEditTv;
    @BindView(R.id.shop_edit_sure_ll)
    LinearLayout shopEditSureLl;
    @BindView(R.id.shop_edit_sure)
    TextView shopEditSure;
    /**
     * 0 means the phone number; any other value means the contact name.
     */
    private int type = 0;
    /**
     * The value from the intent, compared in uploadData with what was typed to skip saves where
     * nothing changed.
     */
    private String content;

    @Override
    protected void initView() {
        type = getIntent().getIntExtra("type", 0);
        content = getIntent().getStringExtra("content");
        // The text is set before the watcher below is added, so prefilled text does not change the
        // button background.
        shopEditEt.setText(content);
        if (type == 0) {
            tvTitle.setText("修改手机号");
            shopEditInitLl.setVisibility(View.VISIBLE);
            shopEditTv.setText("手机号");
            shopEditEt.setHint("请输入手机号");
            shopEditEt.setInputType(InputType.TYPE_CLASS_PHONE);
        } else {
            tvTitle.setText("修改联系人信息");
            shopEditInitLl.setVisibility(View.GONE);
            shopEditTv.setText("联系人");
            shopEditEt.setHint("请输入联系人");
            Tools.setEditTextInputSpeChat(shopEditEt);
        }
        // The sure button background turns gray when the input is empty and blue otherwise.
        shopEditEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() < 1) {
                    shopEditSureLl.setBackgroundResource(R.mipmap.btn_gray_150);
                } else {
                    shopEditSureLl.setBackgroundResource(R.mipmap.btn_blue_150);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void uploadData() {
        String content = shopEditEt.getText().toString();
        Map<String, String> map = new HashMap<>();
        map.put("storeId", AppInfos.getLoginUser().storeId);
        // A phone number must be non-empty, start with "1" and be exactly 11 characters long; for
        // example "13800000000" passes, while a 10-character value fails the length check.
        if (type == 0) {
            if (TextUtils.isEmpty(content)) {
                MyToast.show("手机号不能为空");
                return;
            }
            if (!content.startsWith("1")) {
                MyToast.show("手机号格式不对，请重新输入");
                return;
            }
            if (content.length() != 11) {
                MyToast.show("手机号码位数不对，请重新输入");
                return;
            }
            map.put("storeTel", content);
        } else {
            if (TextUtils.isEmpty(content)) {
                MyToast.show("联系人不能为空");
                return;
            }
            // Accepts 2 to 4 characters in the range U+4E00 to U+9FA5; for example three Chinese
            // characters pass, while Latin letters or five characters fail.
            Pattern pattern = Pattern.compile("^[\u4e00-\u9fa5]{2,4}$");
            Matcher matcher = pattern.matcher(content);
            if (!matcher.matches()) {
                MyToast.t("请输入正确的联系人");
                return;
            }
            map.put("memberName", content);
        }
        // This runs after validation, so an unchanged but invalid value still shows its error
        // instead of closing.
        if (this.content.equals(content)) {
            finish();
            return;
        }
        Type type = new TypeToken<LzyResponse<String>>() {
        }.getType();
        // On error there is no handling here, so the screen stays open with the typed value.
        HttpRequest.getDefault().postRequest(type, this, Urls.editStoreMessage, map, true, new ObserverCallback<String>() {
            @Override
            public void onSuccess(String str) {
                MyToast.show("修改成功");
                finish();
            }

            @Override
            public void onError(String errMessage) {
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_shop_edit;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    /**
     * Back closes the screen without saving; sure validates and saves.
     */
    @OnClick({R.id.back, R.id.shop_edit_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.shop_edit_sure:
                uploadData();
                break;
        }
    }
}
