/*
 * Empty IBaseView subtype, which ShopManageSetView also extends.
 */
package com.syravel.weex.mvp.view

import com.syravel.baselibrary.mvp.IBaseView

interface StatisticalListView: IBaseView{
}
