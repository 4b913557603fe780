/*
 * Callback reporting an outcome as a success or an error message.
 */
package com.syravel.weex.interfa;

public interface IResultListener {
    void resultSuccess(String msg);

    void resultError(String msg);
}
