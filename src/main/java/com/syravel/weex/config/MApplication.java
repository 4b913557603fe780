/*
 * Sets up the app's shared services once at start: key-value storage, the network stack, the
 * WeChat API, the Tiny library and push. Keeps itself reachable through getInstance.
 */
package com.syravel.weex.config;

import android.app.Application;

import com.igexin.sdk.PushManager;
import com.syravel.weex.net.okgo.OkGoConfig;
import com.syravel.weex.service.PushCidReceiver;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mmkv.MMKV;
import com.zxy.tiny.Tiny;

public class MApplication extends Application {

    private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    private static MApplication instance;
    private IWXAPI weiXinApi;

    public static MApplication getInstance() {
        // Null until onCreate has run.
        return instance;
    }

    public Application getApplication() {
        return this;
    }

    public IWXAPI getWeiXinApi() {
        return weiXinApi;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // First: OkGoConfig reads the instance.
        instance = this;
        MMKV.initialize(this);
        OkGoConfig.init(this);
        // The true flag asks the WeChat SDK to check the app's signature; registerApp follows so
        // that later WeChat calls work.
        weiXinApi = WXAPIFactory.createWXAPI(this, WECHAT_APP_ID, true);
        weiXinApi.registerApp(WECHAT_APP_ID);
        Tiny.getInstance().init(this);
        PushManager.getInstance().initialize(this, PushCidReceiver.class);
    }
}
