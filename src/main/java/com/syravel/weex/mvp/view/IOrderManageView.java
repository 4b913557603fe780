/*
 * View callbacks that receive a Yuyue count as text and confirm a clear.
 */
package com.syravel.weex.mvp.view;

import com.syravel.baselibrary.mvp.IBaseView;

public interface IOrderManageView extends IBaseView {
    void loadYuyueNum(String result);
    void clearYuyueSuccess();
}
