package com.syravel.weex.net.okgo.callback;

/**
 * The answer to one HttpRequest call: exactly one of the two, on the main thread.
 */
public abstract class ObserverCallback<T> {

    public abstract void onSuccess(T t);

    /**
     * errorMsg is the backend's message, or the mapped transport error; it may be null.
     */
    public abstract void onError(String errorMsg);
}
