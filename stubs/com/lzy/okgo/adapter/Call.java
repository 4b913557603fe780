package com.lzy.okgo.adapter;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for OkGo 3's call (see com.lzy.okgo.OkGo): sends one request with OkHttp, converts
 * the reply, and keeps the cache of the request's cache mode (in memory). Failures are passed on
 * as OkHttp or the converter threw them.
 */
public class Call<T> {

    private static final Map<String, Object[]> CACHE = new ConcurrentHashMap<>();

    private final Request<T, ?> request;
    private volatile okhttp3.Call rawCall;

    public Call(Request<T, ?> request) {
        this.request = request;
    }

    /**
     * The stored reply that FIRST_CACHE_THEN_REQUEST answers with first, or null.
     */
    public T cachedBody() {
        if (request.getCacheMode() != CacheMode.FIRST_CACHE_THEN_REQUEST) {
            return null;
        }
        return stored();
    }

    /**
     * Sends the request on this thread; a timeout is sent again up to the retry count.
     */
    public T execute() throws Throwable {
        try {
            T body = send();
            if (request.getCacheMode() != CacheMode.NO_CACHE && request.getCacheKey() != null) {
                CACHE.put(request.getCacheKey(), new Object[]{System.currentTimeMillis(), body});
            }
            return body;
        } catch (Throwable e) {
            T stored = request.getCacheMode() == CacheMode.REQUEST_FAILED_READ_CACHE ? stored() : null;
            if (stored == null) {
                throw e;
            }
            return stored;
        }
    }

    /**
     * Sends the request in the background; the callback hears of it on the main thread.
     */
    public void enqueue(final Callback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Response<T> response;
                try {
                    response = Response.success(execute());
                } catch (Throwable e) {
                    response = Response.error(e);
                }
                final Response<T> result = response;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result.getException() == null) {
                            callback.onSuccess(result);
                        } else {
                            callback.onError(result);
                        }
                    }
                });
            }
        }).start();
    }

    public void cancel() {
        okhttp3.Call call = rawCall;
        if (call != null) {
            call.cancel();
        }
    }

    private T send() throws Throwable {
        int retries = OkGo.getInstance().getRetryCount();
        while (true) {
            rawCall = request.getClient().newCall(request.build());
            try (okhttp3.Response response = rawCall.execute()) {
                if (response.code() == 404 || response.code() >= 500) {
                    throw new IOException("network error! http response code is 404 or 5xx!");
                }
                return request.getConverter().convertResponse(response);
            } catch (SocketTimeoutException e) {
                if (retries-- <= 0) {
                    throw e;
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private T stored() {
        Object[] entry = request.getCacheKey() == null ? null : CACHE.get(request.getCacheKey());
        if (entry == null) {
            return null;
        }
        long age = System.currentTimeMillis() - (Long) entry[0];
        return request.getCacheTime() < 0 || age < request.getCacheTime() ? (T) entry[1] : null;
    }
}
