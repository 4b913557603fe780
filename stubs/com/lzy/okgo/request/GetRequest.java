package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Stand-in for OkGo 3's GET (see com.lzy.okgo.OkGo): the parameters go into the query, after
 * "&amp;" when the address already holds "?" or "&amp;".
 */
public class GetRequest<T> extends Request<T, GetRequest<T>> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request.Builder builder() {
        StringBuilder address = new StringBuilder(url);
        if (!params.isEmpty()) {
            address.append(url.indexOf('?') > 0 || url.indexOf('&') > 0 ? '&' : '?');
            for (Map.Entry<String, String> param : params.entrySet()) {
                address.append(param.getKey()).append('=').append(encode(param.getValue())).append('&');
            }
            address.setLength(address.length() - 1);
        }
        return new okhttp3.Request.Builder().url(address.toString()).get();
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
