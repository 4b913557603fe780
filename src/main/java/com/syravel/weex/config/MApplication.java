package com.syravel.weex.config;

import android.app.Application;

import com.syravel.weex.net.okgo.OkGoConfig;
import com.tencent.mmkv.MMKV;

public class MApplication extends Application {

    private static MApplication instance;

    public static MApplication getInstance() {
        return instance;
    }

    public Application getApplication() {
        return this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // First: OkGoConfig reads the instance.
        instance = this;
        MMKV.initialize(this);
        OkGoConfig.init(this);
    }
}
