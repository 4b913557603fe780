/*
 * Cache mode and time are copied from OkGo when the request is created, the client falls back to
 * OkGo's at send time, and a repeated parameter key keeps its first position with the last value.
 * execute(callback) makes the callback the converter before sending.
 */
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.adapter.Call;
import com.lzy.okgo.adapter.CallAdapter;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.convert.Converter;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

/**
 * Stand-in for OkGo 3's request builder (see com.lzy.okgo.OkGo). Parameters keep the caller's
 * order; a null key or value is left out.
 */
@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {

    protected final String url;
    protected final Map<String, String> params = new LinkedHashMap<>();
    private OkHttpClient client;
    private String cacheKey;
    private CacheMode cacheMode = OkGo.getInstance().getCacheMode();
    private long cacheTime = OkGo.getInstance().getCacheTime();
    private Converter<T> converter;
    private Object tag;

    protected Request(String url) {
        this.url = url;
    }

    public R client(OkHttpClient client) {
        this.client = client;
        return (R) this;
    }

    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return (R) this;
    }

    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    public R cacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
        return (R) this;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R params(Map<String, String> params) {
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    this.params.put(entry.getKey(), entry.getValue());
                }
            }
        }
        return (R) this;
    }

    public R converter(Converter<T> converter) {
        this.converter = converter;
        return (R) this;
    }

    public <E> E adapt(CallAdapter<T, E> adapter) {
        return adapter.adapt(new Call<>(this));
    }

    /**
     * Sends the request in the background; the callback converts the reply.
     */
    public void execute(Callback<T> callback) {
        converter = callback;
        new Call<>(this).enqueue(callback);
    }

    public okhttp3.Request build() {
        return builder().tag(tag).build();
    }

    /**
     * The method, address and body of this request.
     */
    protected abstract okhttp3.Request.Builder builder();

    public OkHttpClient getClient() {
        return client != null ? client : OkGo.getInstance().getOkHttpClient();
    }

    public Converter<T> getConverter() {
        return converter;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public CacheMode getCacheMode() {
        return cacheMode;
    }

    public long getCacheTime() {
        return cacheTime;
    }
}
