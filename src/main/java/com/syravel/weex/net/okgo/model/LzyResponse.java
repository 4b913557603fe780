package com.syravel.weex.net.okgo.model;

import java.io.Serializable;

/**
 * The backend's envelope around every reply.
 */
public class LzyResponse<T> implements Serializable {

    public boolean isSuccess;
    public String message;
    public T resultData;
}
