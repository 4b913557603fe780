/*
 * Builds fixed lists of home-screen menu tiles, one list per kind of shop account, each tile with
 * a title, subtitle, icon and ShopHomeItem.Type. Every call makes a new ArrayList, so a caller can
 * change its copy without touching others.
 */
package com.syravel.weex.mvp.model

import com.syravel.weex.R
import com.syravel.weex.beans.ShopHomeItem

import java.util.ArrayList

class HomeModel {

    companion object {

        /**
         * Order follows the add calls: ORDER_MANAGE, SETTLE_RECORD, SETTLE_MANAGE, SHOP_SET.
         */
        fun providerCommonShopItems(): ArrayList<ShopHomeItem> {
            val list = ArrayList<ShopHomeItem>()
            list.add(ShopHomeItem("订单管理", "订单一目了然", R.mipmap.ic_shop_home_ddgl, ShopHomeItem.Type.ORDER_MANAGE))
            list.add(ShopHomeItem("核销记录", "查看核销明细", R.mipmap.ic_shop_home_hxjl, ShopHomeItem.Type.SETTLE_RECORD))
            list.add(ShopHomeItem("结算管理", "设置结算账户", R.mipmap.ic_shop_home_jsgl, ShopHomeItem.Type.SETTLE_MANAGE))
            list.add(ShopHomeItem("商家设置", "商家基本信息", R.mipmap.ic_shop_home_mdsz, ShopHomeItem.Type.SHOP_SET))
            return list
        }

        /**
         * Same as the common list except that the last tile is STORE_SET instead of SHOP_SET.
         */
        fun providerLinkageHeZuoShopItems(): ArrayList<ShopHomeItem> {
            val list = ArrayList<ShopHomeItem>()
            list.add(ShopHomeItem("订单管理", "订单一目了然", R.mipmap.ic_shop_home_ddgl, ShopHomeItem.Type.ORDER_MANAGE))
            list.add(ShopHomeItem("核销记录", "查看核销明细", R.mipmap.ic_shop_home_hxjl, ShopHomeItem.Type.SETTLE_RECORD))
            list.add(ShopHomeItem("结算管理", "设置结算账户", R.mipmap.ic_shop_home_jsgl, ShopHomeItem.Type.SETTLE_MANAGE))
            // STORE_SET uses the same icon, ic_shop_home_mdsz, as SHOP_SET, so only the text and
            // type tell them apart.
            list.add(ShopHomeItem("门店设置", "门店基本信息", R.mipmap.ic_shop_home_mdsz, ShopHomeItem.Type.STORE_SET))
            return list
        }

        /**
         * Drops the settlement tile, leaving order management, records and STORE_SET.
         */
        fun providerLinkageZiYingShopItems(): ArrayList<ShopHomeItem> {
            val list = ArrayList<ShopHomeItem>()
            list.add(ShopHomeItem("订单管理", "订单一目了然", R.mipmap.ic_shop_home_ddgl, ShopHomeItem.Type.ORDER_MANAGE))
            list.add(ShopHomeItem("核销记录", "查看核销明细", R.mipmap.ic_shop_home_hxjl, ShopHomeItem.Type.SETTLE_RECORD))
            list.add(ShopHomeItem("门店设置", "门店基本信息", R.mipmap.ic_shop_home_mdsz, ShopHomeItem.Type.STORE_SET))
            return list
        }

        /**
         * Holds SHOPS_MANAGE, SETTLE_MANAGE and SHOP_SET; SHOPS_MANAGE reuses the order-management
         * icon ic_shop_home_ddgl.
         */
        fun providerLinkageAdminShopItems(): ArrayList<ShopHomeItem> {
            val list = ArrayList<ShopHomeItem>()
            list.add(ShopHomeItem("门店管理", "管理门店账号", R.mipmap.ic_shop_home_ddgl, ShopHomeItem.Type.SHOPS_MANAGE))
            list.add(ShopHomeItem("结算管理", "设置结算账户", R.mipmap.ic_shop_home_jsgl, ShopHomeItem.Type.SETTLE_MANAGE))
            list.add(ShopHomeItem("商家设置", "商家基本信息", R.mipmap.ic_shop_home_mdsz, ShopHomeItem.Type.SHOP_SET))
            return list
        }
    }

}
