/*
 * Describes one row of a multi-type list. The secondary constructors fill in type, so a title row
 * gets empty content, blue_2c colour and centred gravity, while a content row takes its colour and
 * gravity from the caller.
 */
package com.syravel.weex.beans

import android.view.Gravity
import androidx.annotation.ColorRes
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.syravel.weex.R

data class HomeLianSuoItem(val title: String,
                      val content: String,
                      val type: ItemType,

                      @ColorRes
                      val contentColor: Int,
                      val gravity: Int,
                      val clickType: Int)
    : MultiItemEntity {

    // 标题构造方法
    constructor(title: String, clickType: Int) : this(title, "", ItemType.Title, R.color.blue_2c, Gravity.CENTER, clickType)

    // 内容的构造方法
    constructor(title: String, content: String, contentColor: Int, gravity: Int, clickType: Int) : this(title, content, ItemType.Content, contentColor, gravity, clickType)

    override fun getItemType(): Int {
        // Title becomes view type 0 and Content becomes 1.
        return if (type == ItemType.Title) 0 else 1
    }
}
