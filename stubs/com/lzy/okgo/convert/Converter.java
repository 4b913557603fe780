package com.lzy.okgo.convert;

import okhttp3.Response;

/**
 * Stand-in for OkGo 3's converter (see com.lzy.okgo.OkGo): turns a reply into the body type.
 */
public interface Converter<T> {

    T convertResponse(Response response) throws Throwable;
}
