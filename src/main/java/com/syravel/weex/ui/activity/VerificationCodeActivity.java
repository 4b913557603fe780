/*
 * A screen where the user types a verification code and confirms it. While the text is empty the
 * confirm button's background is gray, and otherwise it is blue. Confirming strips spaces from the
 * code and sends a GET request whose URL depends on whether the code starts with p or P. On
 * success it opens VerificationDetailActivity with the code and a type flag, then closes itself.
 * On error it shows the message through onErrorTips.
 */
package com.syravel.weex.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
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
import com.syravel.weex.widgets.SpaceEditText;

import java.lang.reflect.Type;

public class VerificationCodeActivity extends BaseActivity{
	@BindView(R.id.tvTitle)
	TextView tvTitle;
	@BindView(R.id.view_line)
	View viewLine;
	@BindView(R.id.verification_code_et)
	SpaceEditText verificationCodeEt;
	@BindView(R.id.verification_code_sure)
	TextView verificationCodeSure;
	@BindView(R.id.verification_code_sure_ll)
	LinearLayout verificationCodeSureLl;
	
	@Override
	protected BasePresenter getPresenter() {
		// No presenter is created here, so mPresenter is null and this class must not call it.
		return null;
	}
	
	@Override
	protected int getLayout() {
		return R.layout.activity_verification_code;
	}
	
	@Override
	protected void initView() {
		tvTitle.setText("核销码核销");
		// The hint is drawn at 23 dip whatever size is used for typed text.
		setEditTextHintSize(verificationCodeEt, "请输入核销码", 23);
		verificationCodeEt.setTextChangeListener(new SpaceEditText.TextChangeListener() {
			@Override
			public void textChange(String text) {
				if (TextUtils.isEmpty(text)) {
					verificationCodeSureLl.setBackgroundResource(R.mipmap.btn_gray_150);
				} else {
					verificationCodeSureLl.setBackgroundResource(R.mipmap.btn_blue_150);
				}
			}
		});
	}
	
	@Override
	protected void processLogic() {
	
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
		
	}
	
	/**
	 * 设置hint字体大小
	 */
	public static void setEditTextHintSize(EditText editText, String hintStr, int sizeInt) {
		SpannableString ss = new SpannableString(hintStr);
		AbsoluteSizeSpan ass = new AbsoluteSizeSpan(sizeInt, true);
		// The span covers the whole hint, from 0 to its length. The true passed to
		// AbsoluteSizeSpan makes sizeInt a dip value, not pixels.
		ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		editText.setHint(new SpannedString(ss));
	}
	
	/**
	 * 检查数据--核销详情
	 */
	private void checkData() {
		
		final Type dataType = new TypeToken<LzyResponse<Object>>() {
		}.getType();
		final String code = verificationCodeEt.getText().toString();
		// All spaces are removed and then the result is trimmed; for example "1234 5678" becomes
		// "12345678". The request and the extras use this cleaned code.
		final String code2 = code.replace(" ", "").trim();
		Log.i("error", code + "--" + code2);
		String storeId = AppInfos.getLoginUser().storeId;
		// An empty cleaned code stops here with a toast and sends no request.
		if (Tools.isNull(code2)) {
			MyToast.show("请输入核销码");
			return;
		}
		// A code starting with p or P uses the query-string URL, getVerifiConsumeDetailPlus +
		// "storeId=<storeId>&ticketSn=<code>". Any other code uses a path URL,
		// getVerifiConsumeShop + "<storeId>/<code>".
		String url = (code2.startsWith("p") || code2.startsWith("P")) ? Urls.getVerifiConsumeDetailPlus + "storeId=" + storeId + "&ticketSn=" + code2 : Urls.getVerifiConsumeShop + storeId + "/" + code2;
		// The reply is read as LzyResponse<Object>, and its data is never used; only success or
		// failure decides what happens next.
		HttpRequest.getDefault().getRequest(dataType, VerificationCodeActivity.this, url, null, true, new ObserverCallback<Object>() {
			@Override
			public void onSuccess(Object data) {
				
				Intent intent = new Intent(VerificationCodeActivity.this, VerificationDetailActivity.class);
				intent.putExtra("ticketSn", code2);
				// The type extra comes from the same prefix test as the URL, so it is 1 for p or P
				// codes and 0 for the rest.
				if (code2.startsWith("p") || code2.startsWith("P")) {
					intent.putExtra("type", 1);
				} else {
					intent.putExtra("type", 0);
				}
				startActivity(intent);
				// Finishing here means pressing back on the detail screen skips this code entry
				// screen.
				finish();
				
			}
			
			@Override
			public void onError(String errorMsg) {
				onErrorTips(errorMsg);
			}
		});
	}
	
	@OnClick({R.id.left_back_img, R.id.verification_code_sure})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.left_back_img:
				finish();
				break;
			case R.id.verification_code_sure:
				checkData();
				break;
			default:
				break;
		}
	}
	
}
