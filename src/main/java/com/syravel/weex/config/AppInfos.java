package com.syravel.weex.config;

import com.syravel.weex.beans.User;
import com.syravel.weex.beans.UserLocal;
import com.syravel.weex.utils.SpUtil;

/**
 * What the last login saved. Read from the store on every call, so a rewrite shows at once;
 * null when nothing is saved.
 */
public final class AppInfos {

    private AppInfos() {
    }

    public static User getLoginUser() {
        return SpUtil.INSTANCE.decodeParcelable("login_user", User.class);
    }

    public static UserLocal getUserLocal() {
        return SpUtil.INSTANCE.decodeParcelable("user_local", UserLocal.class);
    }
}
