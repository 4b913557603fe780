/*
 * Posts to a route that TestBackend does not serve and checks that HttpRequest reports the failure
 * through the callback's onError, with the generic server-error message rather than a call to
 * onSuccess. setUp starts the backend before each test.
 */
package com.syravel.weex;

import com.google.gson.reflect.TypeToken;
import com.syravel.weex.beans.User;
import com.syravel.weex.config.Urls;
import com.syravel.weex.net.okgo.HttpRequest;
import com.syravel.weex.net.okgo.callback.ObserverCallback;
import com.syravel.weex.net.okgo.model.LzyResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {

    /**
     * Stays null until onError runs; the test polls it because the request completes
     * asynchronously.
     */
    private String error;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    @Test
    public void unknownRouteIsReportedAsAServerError() throws Exception {
        HttpRequest.getDefault().postRequest(new TypeToken<LzyResponse<User>>() {
        }.getType(), null, Urls.BASE_URL + "no/such/route", new HashMap<>(), false, new ObserverCallback<User>() {
            @Override
            public void onSuccess(User loginUser) {
            }

            @Override
            public void onError(String errorMsg) {
                error = errorMsg;
            }
        });
        TestBackend.waitUntil(() -> error != null);

        assertEquals("服务器异常，请稍后重试", error);
    }
}
