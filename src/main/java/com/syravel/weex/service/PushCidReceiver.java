/*
 * Receives the push client id broadcast, saves it under Constants.PUSH_CID, and then asks PushUtil
 * to bind it. The save is done before the bind call.
 */
package com.syravel.weex.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.PushManager;
import com.syravel.weex.config.Constants;
import com.syravel.weex.utils.PushUtil;
import com.syravel.weex.utils.SpUtil;

/**
 * 个推把本机的 CId 交给这里：存下，已登录的商家即刻绑定（未登录的，首页在登录后再绑）。
 */
public class PushCidReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        SpUtil.INSTANCE.encode(Constants.PUSH_CID, intent.getStringExtra(PushManager.KEY_CLIENT_ID));
        PushUtil.getInstance().bindPushCid();
    }
}
