package com.lzy.okgo.adapter;

/**
 * Stand-in for OkGo 3's call adapter (see com.lzy.okgo.OkGo): turns a call into R.
 */
public interface CallAdapter<T, R> {

    R adapt(Call<T> call);
}
