package com.tencent.mm.opensdk.modelbase;

/**
 * Stand-in for the WeChat open SDK's request base (see openapi.WXAPIFactory).
 */
public abstract class BaseReq {

    public String openId;
}
