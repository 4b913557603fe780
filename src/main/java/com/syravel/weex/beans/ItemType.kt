/*
 * Lists the two row kinds that HomeLianSuoItem turns into view types 0 and 1.
 */
package com.syravel.weex.beans

enum class ItemType {
    Title, Content
}
