/*
 * Checks a scanned ticket code with the backend and opens its detail screen. Spaces are stripped
 * first, the store comes from the logged-in user, and the code's first letter picks one of two
 * endpoints. A successful reply opens VerificationDetailActivity for the stripped code; a failed
 * one shows the backend's message as a toast.
 */
package com.syravel.weex.utils;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.reflect.TypeToken;
import com.syravel.weex.config.AppInfos;
import com.syravel.weex.config.Urls;
import com.syravel.weex.net.okgo.HttpRequest;
import com.syravel.weex.net.okgo.callback.ObserverCallback;
import com.syravel.weex.net.okgo.model.LzyResponse;
import com.syravel.weex.ui.activity.VerificationDetailActivity;

/**
 * A scanned ticket code: checked with the backend as VerificationCodeActivity checks a typed
 * one, then shown in VerificationDetailActivity.
 */
public class VerificationUtil {

    public static void check(final Activity activity, String scannedText) {
        // Spaces are removed before anything else, so "1234 5678" is checked, sent and passed on
        // as "12345678".
        final String code = scannedText.replace(" ", "");
        if (Tools.isNull(code)) {
            MyToast.show("请输入核销码");
            return;
        }
        String storeId = AppInfos.getLoginUser().storeId;
        // A code starting with p or P is a card bag.
        final boolean plus = code.startsWith("p") || code.startsWith("P");
        // Card-bag codes go as query parameters and others as path segments: store 9 with "P12"
        // gives getVerifiConsumeDetailPlus + "storeId=9&ticketSn=P12", and with "12" gives
        // getVerifiConsumeShop + "9/12".
        String url = plus ? Urls.getVerifiConsumeDetailPlus + "storeId=" + storeId + "&ticketSn=" + code
                : Urls.getVerifiConsumeShop + storeId + "/" + code;
        HttpRequest.getDefault().getRequest(new TypeToken<LzyResponse<Object>>() {
        }.getType(), activity, url, null, true, new ObserverCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                Intent intent = new Intent(activity, VerificationDetailActivity.class);
                intent.putExtra("ticketSn", code);
                intent.putExtra("type", plus ? 1 : 0);
                activity.startActivity(intent);
            }

            @Override
            public void onError(String errorMsg) {
                MyToast.show(errorMsg);
            }
        });
    }
}
