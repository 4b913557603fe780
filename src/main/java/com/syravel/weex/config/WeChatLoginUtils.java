/*
 * Drives WeChat OAuth sign-in: getWeChatInfo sends an authorization request through the app's
 * WeChat API, and once the authorization code comes back in a map, onWeChatEvent checks its state
 * and starts two chained HTTP calls. The first call trades the code for an access token and
 * openid. The second fetches the user profile, which Gson turns into a WeChatUserInfo for the
 * OnWeChatInfoListener. Both calls finish on OkHttp's background threads, so each listener call is
 * posted through the Activity's runOnUiThread. The same state string must be given to
 * getWeChatInfo and to onWeChatEvent, or the returned code is ignored.
 */
package com.syravel.weex.config;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.syravel.baselibrary.utils.klogutil.KLog;
import com.syravel.weex.beans.WeChatUserInfo;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class WeChatLoginUtils {
    /**
     * Lazily created single instance; the class holds no other state, so each call works only on
     * its arguments.
     */
    private static WeChatLoginUtils instance;

    private WeChatLoginUtils() {

    }

    /**
     * Double-checked creation: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both passed the outer one from each creating an instance.
     */
    public static WeChatLoginUtils getInstance() {
        if (instance == null) {
            synchronized (WeChatLoginUtils.class) {
                if (instance == null) {
                    instance = new WeChatLoginUtils();
                }
            }
        }

        return instance;
    }

    /**
     * 获取微信登录授权用户信息
     *
     * @param state：当前请求的标识
     */
    public boolean getWeChatInfo(String state) {
        boolean result;
        // A null or empty state returns false at once with no toast; the same state is later used
        // by onWeChatEvent to match the reply.
        if (!TextUtils.isEmpty(state)) {
            if (isWeChatAppInstalled()) {
                SendAuth.Req req = new SendAuth.Req();
                req.openId = "YOUR_WECHAT_APP_ID";

                // This scope asks for access to the user profile, which the later sns/userinfo
                // call depends on.
                req.scope = "snsapi_userinfo";
                req.state = state;
                // sendReq only reports whether the request was handed over; the authorization code
                // arrives later and reaches onWeChatEvent as a map.
                result = MApplication.getInstance().getWeiXinApi().sendReq(req);
                if (!result) {
                    Toast.makeText(MApplication.getInstance().getApplication(), "获取微信授权失败", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(MApplication.getInstance().getApplication(), "当前设备未安装微信", Toast.LENGTH_SHORT).show();
                result = false;
            }
        } else {
            result = false;
        }

        return result;
    }

    /**
     * 检查手机上是否安装了微信
     *
     * @return:是否安装
     */
    public static boolean isWeChatAppInstalled() {
        Context context = MApplication.getInstance().getApplication();
        // Scans every installed package, fetched with no flags, and stops at the first name equal
        // to com.tencent.mm ignoring case; a null list counts as not installed.
        List<PackageInfo> packageInfo = context.getPackageManager().getInstalledPackages(0);
        boolean result = false;
        if (packageInfo != null) {
            for (int i = 0; i < packageInfo.size(); i++) {
                String packageNames = packageInfo.get(i).packageName;
                if (packageNames.equalsIgnoreCase("com.tencent.mm")) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * The map must hold both "WeChatAuthCode" and "state", and its state must equal the one given;
     * otherwise nothing happens and the listener is never called. state must not be null, since
     * equals is called on it.
     */
    public void onWeChatEvent(Activity activity, String state, HashMap<String, String> eventBus, OnWeChatInfoListener listener) {
        if (eventBus != null && eventBus.containsKey("WeChatAuthCode") && eventBus.containsKey("state")) {
            String returnState = eventBus.get("state");
            if (state.equals(returnState)) {
                getAccess_token(activity, eventBus.get("WeChatAuthCode"), listener);
            }
        }
    }

    /**
     * Builds the token URL from Urls.WECHAT_API plus the app id, secret and code; each failure in
     * this step reports the same fixed message rather than the exception.
     */
    private void getAccess_token(final Activity context, String code, OnWeChatInfoListener listener) {
        String accessTokenUrl = Urls.WECHAT_API + "sns/oauth2/access_token?appid=" + "YOUR_WECHAT_APP_ID"
                + "&secret=" + "YOUR_WECHAT_APP_SECRET" + "&grant_type=authorization_code&code=" + code;
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(accessTokenUrl).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (listener != null) {
                    context.runOnUiThread(() -> listener.onError("获取微信授权失败"));
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Runs on OkHttp's callback thread and reads the whole body as a string; the body
                // is parsed whatever the HTTP status.
                String response_string = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(response_string);
                    // isNull is true for a missing key and for JSON null, so both openid and
                    // access_token must be real values; a reply lacking either ends in onError.
                    if (!jsonObject.isNull("openid") && !jsonObject.isNull("access_token")) {
                        String access_token = jsonObject.getString("access_token");
                        String openid = jsonObject.getString("openid");
                        // Still on the OkHttp thread here; the profile request is queued from this
                        // thread.
                        getWeChatUserInfo(context, access_token, openid, listener);
                    } else {
                        if (listener != null) {
                            context.runOnUiThread(() -> listener.onError("获取微信授权失败"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (listener != null) {
                        context.runOnUiThread(() -> listener.onError("获取微信授权失败"));
                    }
                }


            }
        });
    }


    private void getWeChatUserInfo(Activity context, String accessToken, String openid, OnWeChatInfoListener listener) {
        // accessToken and openid go into the query by plain concatenation, exactly as the token
        // reply gave them.
        String userInfoUrl = Urls.WECHAT_API + "sns/userinfo?access_token=" + accessToken + "&openid=" + openid;

        HashMap<String, String> eventMapResult = new HashMap<>();
        eventMapResult.put("access_token", accessToken);
        eventMapResult.put("openid", openid);

        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(userInfoUrl).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (listener != null) {
                    // Unlike the token step, a network failure here passes e.toString() to the
                    // listener, and no check is made on whether the activity is destroyed.
                    context.runOnUiThread(() -> listener.onError(e.toString()));
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                KLog.d("ftd", "onResponse:" + json);
                // If the activity is null or destroyed, or the listener is null, the profile is
                // dropped and the listener hears nothing.
                if (context != null && !context.isDestroyed()) {
                    if (listener != null) {
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Gson parses on the UI thread; a malformed body throws and,
                                    // like a null result from empty input, becomes the generic
                                    // error.
                                    WeChatUserInfo userInfo = new Gson().fromJson(json, WeChatUserInfo.class);
                                    if (userInfo != null) {
                                        listener.onSuccess(userInfo);
                                    } else {
                                        listener.onError("获取微信授权失败");
                                    }
                                } catch (Exception e) {
                                    listener.onError("获取微信授权失败");
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Receives the outcome of onWeChatEvent; the code here calls both methods on the UI thread.
     */
    public interface OnWeChatInfoListener {
        void onSuccess(WeChatUserInfo weChatUserInfo);

        void onError(String error);
    }
}
