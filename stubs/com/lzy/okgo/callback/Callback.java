package com.lzy.okgo.callback;

import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.Response;

/**
 * Stand-in for OkGo 3's callback (see com.lzy.okgo.OkGo): converts the reply, then hears of
 * the result on the main thread.
 */
public interface Callback<T> extends Converter<T> {

    void onSuccess(Response<T> response);

    void onError(Response<T> response);
}
