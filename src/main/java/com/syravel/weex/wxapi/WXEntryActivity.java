package com.syravel.weex.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.eightbitlab.rxbus.Bus;
import com.syravel.weex.config.MApplication;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

/**
 * Where WeChat hands back its answer. A granted sign-in goes out as {"WeChatAuthCode", "state"}
 * on both buses: LoginActivity listens on EventBus, the settings and the WeChat payout account on
 * rxbus, and each keeps only its own state.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MApplication.getInstance().getWeiXinApi().handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        MApplication.getInstance().getWeiXinApi().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            HashMap<String, String> map = new HashMap<>();
            map.put("WeChatAuthCode", ((SendAuth.Resp) resp).code);
            map.put("state", ((SendAuth.Resp) resp).state);
            EventBus.getDefault().post(map);
            Bus.INSTANCE.send(map);
        }
        finish();
    }
}
