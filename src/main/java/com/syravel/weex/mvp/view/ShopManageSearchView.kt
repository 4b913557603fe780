/*
 * Combines IBaseView with IBaseRefreshListView over MenDianShopDetail items, adding no members of
 * its own.
 */
package com.syravel.weex.mvp.view

import com.syravel.baselibrary.mvp.IBaseRefreshListView
import com.syravel.baselibrary.mvp.IBaseView
import com.syravel.weex.beans.MenDianShopDetail

interface ShopManageSearchView: IBaseView, IBaseRefreshListView<MenDianShopDetail>{
}
