package com.syravel.weex;

import com.google.gson.reflect.TypeToken;
import com.syravel.weex.beans.User;
import com.syravel.weex.config.Urls;
import com.syravel.weex.net.okgo.HttpRequest;
import com.syravel.weex.net.okgo.callback.ObserverCallback;
import com.syravel.weex.net.okgo.model.LzyResponse;
import com.syravel.weex.utils.MD5;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {

    private User user;
    private String error;
    private boolean answered;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    private void post(String url, String username, String password) throws Exception {
        Map<String, String> map = new HashMap<>();
        map.put("username", username);
        map.put("password", MD5.MD5_32(password));
        map.put("loginType", "0");
        HttpRequest.getDefault().postRequest(new TypeToken<LzyResponse<User>>() {
        }.getType(), null, url, map, false, new ObserverCallback<User>() {
            @Override
            public void onSuccess(User loginUser) {
                user = loginUser;
                answered = true;
            }

            @Override
            public void onError(String errorMsg) {
                error = errorMsg;
                answered = true;
            }
        });
        TestBackend.waitUntil(() -> answered);
    }

    @Test
    public void passwordLoginGivesTheSellersUser() throws Exception {
        post(Urls.User_Login, "test_user_b", "PASSWORD_PLACEHOLDER");

        assertNull(error);
        assertEquals("1002", user.sellerId);
        assertEquals("2002", user.storeId);
        assertEquals("1", user.storeType);
        assertEquals("示例连锁总店", user.storeName);
    }

    @Test
    public void wrongPasswordGivesTheServersMessage() throws Exception {
        post(Urls.User_Login, "test_user_b", "wrong");

        assertNull(user);
        assertEquals("账号或密码错误", error);
    }

    @Test
    public void unknownRouteIsReportedAsAServerError() throws Exception {
        post(Urls.BASE_URL + "no/such/route", "test_user_b", "PASSWORD_PLACEHOLDER");

        assertEquals("服务器异常，请稍后重试", error);
    }
}
