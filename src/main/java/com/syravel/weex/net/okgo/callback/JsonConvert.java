package com.syravel.weex.net.okgo.callback;

import com.google.gson.Gson;
import com.lzy.okgo.convert.Converter;

import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Parses a reply body into the given type with Gson. A reply with isSuccess false parses like
 * any other: the caller decides.
 */
public class JsonConvert<T> implements Converter<T> {

    private final Type type;

    public JsonConvert(Type type) {
        this.type = type;
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        ResponseBody body = response.body();
        try {
            return new Gson().fromJson(body.charStream(), type);
        } finally {
            body.close();
        }
    }
}
