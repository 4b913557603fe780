package com.syravel.weex.beans

import androidx.annotation.DrawableRes

/**
 * One tile of the shop home; its type says which screen it opens.
 */
data class ShopHomeItem(val title: String, val content: String, @DrawableRes val icon: Int, val type: Type) {

    enum class Type {
        ORDER_MANAGE, SETTLE_RECORD, SETTLE_MANAGE, SHOP_SET, STORE_SET, SHOPS_MANAGE
    }
}
