/*
 * Holds WeChat's user fields as text and is Serializable, so it can ride in a Bundle or an Intent
 * extra.
 */
package com.syravel.weex.beans;

import java.io.Serializable;

/**
 * WeChat's user info reply (sns/userinfo).
 */
public class WeChatUserInfo implements Serializable {

    private String openid;
    private String nickname;
    private String sex;
    private String headimgurl;
    private String unionid;

    public WeChatUserInfo() {
    }

    /**
     * For when only the unionid is known; every other field stays null.
     */
    public WeChatUserInfo(String unionid) {
        this.unionid = unionid;
    }

    public String getOpenid() {
        return openid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSex() {
        return sex;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getUnionid() {
        return unionid;
    }
}
