/*
 * View callback that receives an account string to prefill for automatic login.
 */
package com.syravel.weex.mvp.view;

import com.syravel.baselibrary.mvp.IBaseView;

public interface LoginView extends IBaseView {

    void setAutoLoginAccount(String account);

}
