/*
 * Callbacks a goods-detail screen implements to receive a loaded GoodDetailBean or a load failure.
 */
package com.syravel.weex.mvp.view;

import com.syravel.baselibrary.mvp.IBaseView;
import com.syravel.weex.beans.GoodDetailBean;

public interface IGoodDetailView extends IBaseView {
    void loadSuccess(GoodDetailBean goodsBean);

    void loadError();
}
