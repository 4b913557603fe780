/*
 * Sends the push client ID saved in SpUtil under "push_cid", together with the logged-in user's
 * sellerId, to the server's bind endpoint so that pushes reach that account. One instance is built
 * eagerly and shared through getInstance. bindPushCid sends nothing unless both the ID and a
 * logged-in user exist.
 */
package com.syravel.weex.utils;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.syravel.baselibrary.utils.klogutil.KLog;
import com.syravel.weex.beans.User;
import com.syravel.weex.config.AppInfos;
import com.syravel.weex.config.Urls;
import com.syravel.weex.net.okgo.HttpRequest;
import com.syravel.weex.net.okgo.callback.ObserverCallback;
import com.syravel.weex.net.okgo.model.LzyResponse;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * 将个推CId 账户 进行绑定
 */

public class PushUtil {
    private static final PushUtil ourInstance = new PushUtil();

    public static PushUtil getInstance() {
        return ourInstance;
    }

    private PushUtil() {

    }

    public void bindPushCid() {
        String cid = SpUtil.INSTANCE.decodeString("push_cid");
        KLog.e("__cid  " + cid);
        User loginUser = AppInfos.getLoginUser();
        // An empty or null ID, or no logged-in user, ends the call before any request is built.
        if (TextUtils.isEmpty(cid)) return;
        if (loginUser == null) return;
        String accountId = loginUser.sellerId;
        KLog.e("__sellerId  " + accountId);
        HashMap<String, String> params = new HashMap<>();
        params.put("sellerId", accountId);
        params.put("cId", cid);
        params.put("mobileType", "1");
        params.put("pushutilType", "1");
        // The anonymous TypeToken subclass keeps the generic type, so the reply can be parsed as
        // an LzyResponse wrapping a String.
        Type type = new TypeToken<LzyResponse<String>>() {
        }.getType();

        // The success callback only logs, and the returned string is not used.
        HttpRequest.getDefault().postRequest(type, null, Urls.BIND_GETUIPUSH_CID, params, false, new ObserverCallback<String>() {
            @Override
            public void onSuccess(String data) {
                KLog.e("getui: bind  绑定个推cid成功");
            }

            @Override
            public void onError(String message) {

            }
        });
    }
}
